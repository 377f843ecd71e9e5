package app;

/** A message box: its text, place and style. */
public class MessageBox {
    public String text;
    public int x, y, style;

    /**
     * The place and style are stored as given, with no check on their range.
     */
    public MessageBox(String text, int x, int y, int style) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.style = style;
    }
}
