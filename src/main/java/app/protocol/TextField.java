package app.protocol;

/** A text input field. */
public class TextField {
    public String text;

    /** A field that starts with a text, as if the player had typed it. */
    public TextField(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
