/*
 * Single message-list screen: rebuild turns items into text and clears the shared dirty flag,
 * while show makes this screen current and displays the text from the last rebuild.
 */
package app.protocol;

/** The message list screen. */
public class UiManager extends Screen {
    private static UiManager instance = new UiManager();
    public static boolean dirty;
    public ObjectList items = new ObjectList();
    public String text = "";

    private UiManager() {
        super("messages");
    }

    public static UiManager getInstance() {
        return instance;
    }

    /** Lays the list out again. */
    public void rebuild() {
        text = items.toString();
        dirty = false;
    }

    public void show(Screen over) {
        Game.currentScreen = this;
        com.silvershield.onepiece.GameMidlet.show("messages", text);
    }
}
