package app.net;

/** The item panel, and the floating numbers over the status bar. */
public class Panel {
    public static boolean changed;
    public static boolean visible;

    public ObjectList entries = new ObjectList();

    public static void showFloatingText(String text, int x, int y, byte style, int color, int icon) {
        Game.floating("float", text);
    }

    public void refresh() {
        rebuild();
    }

    /** Fills the panel from the bag. */
    public void rebuild() {
        entries.removeAll();
        entries.addAll(GameData.inventory);
        changed = false;
    }
}
