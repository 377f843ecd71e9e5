package app;

/** A text field of a form: keeps the text typed or set. */
public class TextField {
    public String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
