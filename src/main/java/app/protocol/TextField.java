package app.protocol;

/** A text input field. */
public class TextField {
    public String text = "";

    public String getText() {
        return text;
    }
}
