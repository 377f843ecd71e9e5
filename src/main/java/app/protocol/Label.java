package app.protocol;

/** An option of a menu: its text and color, and the action it starts; picked, it hands its action and value to its listener. */
public class Label implements Runnable {
    public String text;
    public int action;
    public int color;
    public Action target;
    public int value;
    public BaseCanvas listener;
    public int column, row;

    public Label(String text, Menu menu) {
        this.text = text;
        if (menu != null) {
            menu.labels.add(this);
        }
    }

    public Label(String text, int action, Menu menu) {
        this(text, menu);
        this.action = action;
    }

    public Label(String text, int action, int value, BaseCanvas listener) {
        this(text, null);
        this.action = action;
        this.value = value;
        this.listener = listener;
    }

    public Label(String text, int action, BaseCanvas listener) {
        this(text, action, 0, listener);
    }

    /** Places the option in the menu's grid; the font only draws, which has no counterpart here. */
    public void layout(Object font, int columns, int column, int row) {
        this.column = column;
        this.row = row;
    }

    public void configure(int style, int columns, int column, int row) {
        layout(BaseCanvas.font, columns, column, row);
        color = style;
    }

    /** Sets the option's icon; images have no counterpart here. */
    public void setIcon(ItemUtil icons, int set, int index, int frame) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAction(Action action) {
        target = action;
    }

    public void run() {
        listener.menuItemLoaded(action, value);
    }

    public String toString() {
        return text;
    }
}
