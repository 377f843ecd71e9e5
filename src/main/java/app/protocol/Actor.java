package app.protocol;

/** A character on the map, as the map's handlers name it: the same thing as a Player. */
public class Actor extends Player {
    /** The pages of the talk on screen (a text screen's lines), and the one shown. */
    public static String[] npcitems;
    public static int selectedSkillIndex;
    public static byte[][] teamSlots;
    public static byte[][] arenaSlots;

    public Actor() {
    }

    public Actor(short actorId, byte type, String name, int x, int y) {
        super(actorId, type, name, x, y);
    }

    public static Actor find(int id, byte type) {
        return (Actor) Player.find(id, type);
    }

    /** The character of this id on the map, of any type, or null. */
    public static Actor lookup(short id) {
        for (int i = 0; i < Game2.actors.size(); i++) {
            Actor a = (Actor) Game2.actors.get(i);
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }
}
