package app.protocol;

/** The main menu, over which the crew and quest windows open. */
public class MainMenu extends Screen {
    public MainMenu() {
        super("main menu");
    }

    /** Closes the window open over the main menu. */
    public void close() {
        Game.currentScreen = this;
    }
}
