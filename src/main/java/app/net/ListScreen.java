package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The list screen (rooms, players). */
public class ListScreen {
    public static boolean active;
    private static ListScreen instance;

    public ObjectList items = new ObjectList();
    public String text = "";

    /**
     * Made on the first call; every later call returns that same screen.
     */
    public static ListScreen current() {
        if (instance == null) {
            instance = new ListScreen();
        }
        return instance;
    }

    /**
     * Call after items change, since show reads text.
     */
    public void refresh() {
        text = PlayerWindow.names(items);
    }

    public void show(GameScreen over) {
        GameMidlet.show("list", items.size() + " entries" + text);
    }
}
