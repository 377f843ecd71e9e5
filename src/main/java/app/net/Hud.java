package app.net;

/** The HUD over the map: the status bar and the windows opened over it. */
public class Hud {
    public Label statusBar = new Label();

    public void closeWindows() {
        Client.closeDialog();
    }
}
