package game.net;

// A bubble of a water spot; phase 4 bursts it.
public class Bubble {
    public static final int ACTIVE = 1;
    public int state;
    public int phase;
}
