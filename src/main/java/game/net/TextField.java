/*
 * Holds a text value, empty at start, that setText replaces as given.
 */
package game.net;

public class TextField {
    public String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
