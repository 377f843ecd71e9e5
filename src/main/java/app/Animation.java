package app;

/** The crew member window under the name the actor handlers use. */
public class Animation extends ActionWindow {
    public static Animation instance;

    public Animation(byte mode, ChatEntry entry) {
        super(mode, entry);
    }

    public void show(BaseCanvas screen) {
        attach(screen);
    }
}
