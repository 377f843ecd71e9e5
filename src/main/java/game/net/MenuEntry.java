package game.net;

// A menu option under the name the server menus use: the same option.
public class MenuEntry extends MenuItem {
    public MenuEntry(String label, int action, byte arg, BaseHandler handler) {
        super(label, action, arg, handler);
    }
}
