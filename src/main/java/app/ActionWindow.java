package app;

import com.silvershield.onepiece.GameMidlet;

/** The window showing one crew member: name, power and level, with its outfit. */
public class ActionWindow {
    public static ActionWindow current;
    public byte mode;
    public Effect entry;

    public ActionWindow(byte mode, Effect entry) {
        this.mode = mode;
        this.entry = entry;
    }

    public void attach(BaseCanvas screen) {
        screen.open(this);
        GameMidlet.show("profile", entry.actor.name);
    }
}
