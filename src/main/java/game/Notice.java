/*
 * Holds one scrolling notice's text, with either a screen position and color or a flag; toString
 * gives the text, so lists show it.
 */
package game;

/** A notice that scrolls over the screen. */
public class Notice {
    public String text;
    public int x;
    public int y;
    public int color;
    public byte flag;

    public Notice(String text, int x, int y, int color) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
    }

    /**
     * The position and color stay zero here.
     */
    public Notice(String text, byte flag) {
        this.text = text;
        this.flag = flag;
    }

    public String toString() {
        return text;
    }
}
