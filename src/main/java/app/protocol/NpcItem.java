package app.protocol;

/** A menu option whose choice goes back to the handler as an action and a value. */
public class NpcItem extends Label {
    public NpcItem(String text, int action, int value, PacketHandler handler) {
        super(text, action, value, handler);
    }
}
