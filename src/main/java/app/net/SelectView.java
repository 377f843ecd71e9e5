package app.net;

/** The character select view. */
public class SelectView {
    public static void show(boolean refresh) {
        NpcPanel.getInstance().show();
    }
}
