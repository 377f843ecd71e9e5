package game.net;

// The bar around the map.
public class Hud {
    public byte mode;
    public TextField statusBar = new TextField();
    public boolean panelOpen;
    public static boolean open;
    public static int signal;

    public static void setOpen(boolean open) {
        Hud.open = open;
    }

    // Makes an icon of the bar blink: 8 when the player is hit.
    public static void signal(int icon) {
        signal = icon;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void closePanel() {
        panelOpen = false;
    }
}
