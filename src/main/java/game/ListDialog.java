package game;

/** A window listing rows (players, rooms, members) under a title. */
public class ListDialog extends Screen {
    public byte kind;
    public byte scrollState;
    public boolean shown;

    public ListDialog(byte kind, ItemList rows, String title, byte scrollState) {
        this.kind = kind;
        this.items = rows;
        this.title = title;
        this.scrollState = scrollState;
    }

    public void open(Screen under) {
        super.open(under);
        shown = true;
        showList("menu", title, items);
    }

    /** Fills the view with this list and opens it. */
    public void bind(Screen view) {
        open(view);
    }
}
