package app;

/** The crew member window under the name the actor handlers use. */
public class MemberWindow extends ActionWindow {
    public static MemberWindow instance;

    public MemberWindow(byte mode, ChatEntry entry) {
        super(mode, entry);
    }

    /**
     * It attaches itself to the screen rather than calling the screen's open.
     */
    public void show(BaseCanvas screen) {
        attach(screen);
    }
}
