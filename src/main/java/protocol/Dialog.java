package protocol;

/**
 * A dialog: a title and its text.
 */
public final class Dialog {
    public String text;
    public String title;

    /**
     * The text comes first and the title second, unlike the field order.
     */
    public void setText(String text, String title) {
        this.text = text;
        this.title = title;
    }
}
