package game;

/** A menu entry: its label, the command it gives and who gets it. */
public class MenuItem {
    public static MenuItem confirmItem = new MenuItem(Labels.ok, 1, null);
    public static MenuItem cancelItem = new MenuItem(Labels.cancel, 0, null);

    public String label;
    public int command;
    public int arg;
    public Object listener;
    public int inputStyle = -1;
    public boolean selected;

    public MenuItem(String label, int command, Object listener) {
        this.label = label;
        this.command = command;
        this.listener = listener;
    }

    public MenuItem(String label, int command, int arg, Object listener) {
        this(label, command, listener);
        this.arg = arg;
    }

    /** Makes the entry a number field. */
    public void setInput(int style, int minLength, int maxLength, int value) {
        inputStyle = style;
        arg = value;
    }

    public String toString() {
        return label;
    }

    /** The search entry of the shop over a list of items. */
    public MenuItem(String label, ItemList list, byte command, int y) {
        this(label, command, list);
        arg = y;
    }

    public void select() {
        selected = true;
    }
}
