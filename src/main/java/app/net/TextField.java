package app.net;

/** A line of text the player types. */
public class TextField {
    public String text = "";

    public String getText() {
        return text;
    }
}
