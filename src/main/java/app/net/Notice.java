package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A notice: a title and its text. */
public class Notice {
    /** Notices shown, how many resources came, and the notice mode. */
    public static ObjectList lines = new ObjectList();
    public static int count;
    public static int mode;
    public static int size;
    public static short shownFor;

    public static void add(String text) {
        lines.add(text);
        GameMidlet.show("notice", text);
    }

    /** Keeps the last notice up for the given time. */
    public static void show(int index, short time) {
        shownFor = time;
    }

    public String text;
    public String title;

    public void set(String text, String title) {
        this.text = text;
        this.title = title;
    }
}
