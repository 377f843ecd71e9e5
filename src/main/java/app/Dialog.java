package app;

/** A dialog (shop, item): a title, a text, options and the item it is about. */
public class Dialog {
    public byte mode;
    public String title;
    public DialogOption[] options;
    public byte selected;
    public String text;
    public Action item;

    public void setup(byte mode, String title, DialogOption[] options, byte selected, String text, Action item) {
        this.mode = mode;
        this.title = title;
        this.options = options;
        this.selected = selected;
        this.text = text;
        this.item = item;
    }

    public String toString() {
        String line = title + ": " + text;
        return options.length == 0 ? line : line + " (" + ObjectList.line(options) + ")";
    }
}
