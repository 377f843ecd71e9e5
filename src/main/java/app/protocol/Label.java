package app.protocol;

/** An option of a menu: its text and color, and the action it starts. */
public class Label {
    public String text;
    public int action;
    public int color;
    public Action target;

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

    /** Sets the option's icon; images have no counterpart here. */
    public void setIcon(ItemUtil icons, int set, int index, int frame) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAction(Action action) {
        target = action;
    }

    public String toString() {
        return text;
    }
}
