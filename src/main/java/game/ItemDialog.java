package game;

import java.util.Vector;

/** A window of offers; the shown one's offers stay reachable for updates. */
public class ItemDialog extends Screen {
    public static Vector offers;

    public ItemDialog(String title, ItemList offers) {
        this.title = title;
        this.items = offers;
    }

    public void open(Screen under) {
        super.open(under);
        showList("offers", title, items);
    }
}
