package app.net;

/** The HUD over the map: the status bar and the windows opened over it. */
public class Hud {
    public Label statusBar = new Label();

    /** Closes the panel that is up. */
    public void close() {
        Client.activePanel = null;
        closeWindows();
    }

    public void closeWindows() {
        Client.closeDialog();
    }
}
