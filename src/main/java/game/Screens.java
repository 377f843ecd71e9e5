package game;

/** The player list window that the entity list fills. */
public class Screens {
    public static boolean opened;
    public static ListDialog list = new ListDialog((byte) 0, new ItemList(), "Players", (byte) 0);

    public static ListDialog current() {
        return list;
    }
}
