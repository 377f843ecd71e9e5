package app.net;

/** An icon over an actor's head, shown for a while. */
public class Marker {
    public short iconId;
    /**
     * How long the icon stays shown; this class never counts it down itself.
     */
    public int duration;
}
