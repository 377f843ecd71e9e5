package game.net;

// The main menu: its selected entry and its content panel.
public class Menu {
    public int selectedIndex;
    public int selection = -1;
    public MenuContent content = new MenuContent();

    public void resetSelection() {
        selection = -1;
    }
}
