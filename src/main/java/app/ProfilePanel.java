package app;

/** The roster under the name the later handlers use. */
public class ProfilePanel extends Roster {
    public static ProfilePanel current;
    public boolean scrollable = true;

    public ProfilePanel(byte mode, ObjectList members) {
        super(mode, members);
    }

    public void attach(BaseCanvas screen) {
        show(screen);
    }
}
