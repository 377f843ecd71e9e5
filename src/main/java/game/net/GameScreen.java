package game.net;

// A panel's list screen: the items of a shop, skills, quests.
public class GameScreen extends Screen {
    public MenuList items;
    public byte panelType;
    public Object skin;

    public GameScreen(String title, MenuList items, byte panelType, Object skin) {
        super(title);
        this.items = items;
        this.panelType = panelType;
        this.skin = skin;
    }
}
