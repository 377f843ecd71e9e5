package app.net;

/** One option of a menu: picking it calls its handler's action with its value. */
public class MenuEntry {
    public String label;
    public int actionId;
    public int value;
    public BasePacketHandler handler;

    public MenuEntry(String label, int actionId, int value, BasePacketHandler handler) {
        this.label = label;
        this.actionId = actionId;
        this.value = value;
        this.handler = handler;
    }

    public void select() {
        handler.handleAction(actionId, value);
    }
}
