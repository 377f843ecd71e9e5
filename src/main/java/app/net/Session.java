package app.net;

/** The game session. */
public class Session {
    public boolean started;

    /** The session starts: the start screen is drawn; repaint has no counterpart here. */
    public void start() {
        started = true;
    }
}
