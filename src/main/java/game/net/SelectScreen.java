package game.net;

// The select screen of the trade panel; its commands run on it.
public class SelectScreen extends BaseHandler {
    public static MenuItem tradeCommand;
    public static MenuItem tradeAltCommand;
    public static MenuItem detailsCommand;
    public static MenuItem optionsCommand;
    public static MenuItem listCommand;
    public MenuItem extraCommand;
    public String title;
    public Object layoutData;
    public Object skin;
    public int lastAction = -1;

    public SelectScreen(String title, Object layoutData, Object skin) {
        this.title = title;
        this.layoutData = layoutData;
        this.skin = skin;
    }

    // The command the player picked: 2 open, 4 and 11 trade, 7 details, 9 options, 10 back, 13 list.
    public void runAction(int action, int arg) {
        lastAction = action;
    }
}
