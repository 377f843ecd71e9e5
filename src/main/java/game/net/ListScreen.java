package game.net;

// A screen showing a list to pick from.
public class ListScreen extends Screen {
    public int selectedIndex;

    public ListScreen() {
        super("List");
    }
}
