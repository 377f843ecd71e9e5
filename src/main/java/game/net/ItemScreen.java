package game.net;

import java.util.Vector;

// The item screen and its widgets.
public class ItemScreen extends Screen {
    public Vector widgets = new Vector();

    public ItemScreen() {
        super("Items");
    }
}
