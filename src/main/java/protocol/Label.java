package protocol;

/**
 * An option of a menu: its text, its code for the server, and what it comes with.
 */
public final class Label {
    public String text;
    public int value;
    public byte code;
    public BaseCanvas owner;
    public Action action;

    public Label(String text, int value, byte code, BaseCanvas owner) {
        this.text = text;
        this.value = value;
        this.code = code;
        this.owner = owner;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
