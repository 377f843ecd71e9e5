package game.net;

import java.util.Vector;

// The screen whose widgets show an item and its count: the four counters of 6060.
public class ItemScreen extends Screen {
    public Vector widgets = new Vector();

    public ItemScreen(String title) {
        super(title);
        widgets.addElement(Widget.timersA);
        widgets.addElement(Widget.timersB);
        widgets.addElement(Widget.timersC);
        widgets.addElement(Widget.timersD);
    }
}
