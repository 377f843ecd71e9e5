package game;

/** A character as the clan and unit handlers see it: with its clan badge and name tag. */
public class GameObject extends Character {
    public Badge badge;
    public Widget nameTag = new Widget();
    public byte loadFlag;
    public int playerId;
    public short templateId;
    public short position;

    public GameObject(short id, byte type) {
        super(id, type);
    }

    /** Moves the unit and changes what it is. */
    public void update(short templateId, short position, byte direction) {
        this.templateId = templateId;
        this.position = position;
        this.facing = direction;
        removed = false;
    }

    public static GameObject lookup(short id, byte type) {
        Actor a = Actor.find(id, type);
        return a instanceof GameObject ? (GameObject) a : null;
    }

    /** The unit with this id, whatever its type. */
    public static GameObject byId(short id) {
        for (int i = 0; i < Game.npcs.size(); i++) {
            Object o = Game.npcs.elementAt(i);
            if (o instanceof GameObject && ((GameObject) o).id == id) {
                return (GameObject) o;
            }
        }
        return null;
    }
}
