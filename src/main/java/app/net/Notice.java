package app.net;

/** A notice: a title and its text. */
public class Notice {
    public String text;
    public String title;

    public void set(String text, String title) {
        this.text = text;
        this.title = title;
    }
}
