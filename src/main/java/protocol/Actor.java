package protocol;

/**
 * Someone or something on the map: the player, other players, and what moves among them.
 */
public class Actor extends Action {
    public int x;
    public int y;
    public int height;
    public Actor target;
    public Group group;
    public byte attackType;
    public byte attackLevel;
    /** What floats over the target when this reaches it. */
    public String hitText;
    public short templateId;
    public long gold;
    public int experience;
    public int points;

    public boolean isGone() {
        return removed || state == 2;
    }

    /** The actor of this id and kind on the map, or null. */
    public static Actor find(int id, byte kind) {
        return (Actor) Action.find(kind, id, Game2.actors);
    }

    public static Actor findById(int id, byte kind) {
        return find(id, kind);
    }
}
