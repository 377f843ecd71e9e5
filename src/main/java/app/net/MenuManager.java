package app.net;

/** The menu screen of the game, which lists the spawns. */
public class MenuManager {
    private static MenuManager instance;

    public ObjectList entries = new ObjectList();

    public static MenuManager getInstance() {
        if (instance == null) {
            instance = new MenuManager();
        }
        return instance;
    }

    public void refresh() {
        entries.removeAll();
        entries.addAll(GameData.effects);
    }
}
