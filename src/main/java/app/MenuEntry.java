package app;

/** One entry of a menu: its label, the action it stands for and what it acts on. */
public class MenuEntry {
    public String label;
    public int action;
    public short targetId;
    public BaseCanvas listener;
    public int value;

    public MenuEntry(String label, int action, short targetId, BaseCanvas listener) {
        this.label = label;
        this.action = action;
        this.targetId = targetId;
        this.listener = listener;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String toString() {
        return label;
    }
}
