package app;

import com.silvershield.onepiece.GameMidlet;

/** The exchange board: the offers (options with a price) and the player's items to offer. */
public class Board {
    public static Board instance;
    public static ObjectList items;
    public DialogOption[] options;
    public Object selection;
    public int layout, page, cursor;

    public void show(BaseCanvas screen) {
        screen.open(this);
        GameMidlet.show("window", "board");
    }

    public void setOptions(DialogOption[] options) {
        this.options = options;
        GameMidlet.show("board", ObjectList.line(options));
    }

    /** Shows the items the player can offer. */
    public void refresh() {
        GameMidlet.show("board", "items: " + items.line());
    }
}
