package game;

/** A text field of a form. */
public class TextField {
    public String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
