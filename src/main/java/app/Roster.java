package app;

import com.silvershield.onepiece.GameMidlet;

/** The crew roster: its members (mode 0) or its members with notes (mode 3). */
public class Roster {
    public static Roster instance;
    public byte mode;
    public ObjectList members;
    public boolean closable = true;

    public Roster(byte mode, ObjectList members) {
        this.mode = mode;
        this.members = members;
    }

    public void show(BaseCanvas screen) {
        screen.open(this);
        GameMidlet.show("roster", members.line());
    }
}
