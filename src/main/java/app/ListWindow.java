package app;

/** A DialogWindow under the name the later handlers use. */
public class ListWindow extends DialogWindow {
    public static ListWindow current;
    public boolean scrollable = true;

    public ListWindow(byte style, ObjectList entries, String title, byte selected) {
        super(style, entries, title, selected);
    }

    public void attach(BaseCanvas screen) {
        show(screen);
    }
}
