package app.net;

/** The game session. */
public class Session {
    public boolean started;
    /** The ids the player wears, by slot, and the default and alternative looks. */
    public short[] equipIds;
    /**
     * Both start at -1 until a look is set; equipIds starts null.
     */
    public short defaultId = -1;
    public short altId = -1;

    /** The session starts: the start screen is drawn (repaint has no counterpart here), and the server's screen events pass again. */
    public void start() {
        started = true;
        Gate.locked = false;
    }
}
