package game.net;

// A dialog with a list of items to pick from.
public class ListDialog {
    public String title;
    public ItemList list;
    public Object command;
    public boolean closable;

    public void setup(String title, ItemList list, Object command, boolean closable) {
        this.title = title;
        this.list = list;
        this.command = command;
        this.closable = closable;
    }

    public String toString() {
        return title + ": " + list;
    }
}
