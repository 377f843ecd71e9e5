package app.protocol;

/** A menu option whose choice goes back to the handler as an action and a value. */
public class NpcItem {
    public String text;
    public int action;
    public int value;
    public PacketHandler handler;

    public NpcItem(String text, int action, int value, PacketHandler handler) {
        this.text = text;
        this.action = action;
        this.value = value;
        this.handler = handler;
    }

    /** The player picks this option. */
    public void choose() {
        handler.menuItemLoaded(action, value);
    }

    public String toString() {
        return text;
    }
}
