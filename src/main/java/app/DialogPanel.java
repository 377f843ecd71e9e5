package app;

/** The board under the name the later handlers use. */
public class DialogPanel extends Board {
    public static DialogPanel current;
    public int mode, ready, selected;

    public void attach(BaseCanvas screen) {
        show(screen);
    }
}
