package app;

/** A menu entry with an icon, as the party list makes them. */
public class Label extends MenuEntry {
    public short iconId;

    public Label(String label, int action, short targetId, BaseCanvas listener) {
        super(label, action, targetId, listener);
    }

    public void setIcon(short iconId) {
        this.iconId = iconId;
    }
}
