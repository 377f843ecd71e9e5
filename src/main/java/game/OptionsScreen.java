/*
 * Opens an option list window, then shows its title and entries through Screen.showList.
 */
package game;

/** An option list window. */
public class OptionsScreen extends Screen {
    public OptionsScreen(ItemList entries) {
        this.items = entries;
        this.title = "Options";
    }

    public void open(Screen under) {
        super.open(under);
        showList("menu", title, items);
    }
}
