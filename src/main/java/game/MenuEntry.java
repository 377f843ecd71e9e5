package game;

/** An entry of an object's window. */
public class MenuEntry extends MenuItem {
    public MenuEntry(String label, int command, short objectId, Object listener) {
        super(label, command, objectId, listener);
    }
}
