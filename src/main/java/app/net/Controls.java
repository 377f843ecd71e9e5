package app.net;

/** The player's controls: whether they act, and the last one the game triggered. */
public class Controls {
    public static boolean active = true;
    public static int triggered = -1;

    public static void setActive(boolean on) {
        active = on;
    }

    public static void trigger(int control) {
        triggered = control;
    }
}
