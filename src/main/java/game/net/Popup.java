package game.net;

// A message box: its text, place and style.
public class Popup {
    public static Object current;
    public String text;
    public int x;
    public int y;
    public int style;

    public Popup(String text, int x, int y, int style) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.style = style;
    }
}
