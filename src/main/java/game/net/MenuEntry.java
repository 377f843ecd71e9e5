package game.net;

// A menu option that may show an item.
public class MenuEntry extends MenuItem {
    public Item item;

    public MenuEntry(String label, int action, byte arg, BaseHandler handler) {
        super(label, action, arg, handler);
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
