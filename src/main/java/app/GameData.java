package app;

import java.util.Hashtable;

/** Game state under the names the later handlers use: screen state, party effects, flags. */
public class GameData {
    public static int state;
    public static ObjectList effects = new ObjectList();
    public static Hashtable<Object, Object> flags = new Hashtable<Object, Object>();

    /** Starts the timer of a buff icon (the World timers). */
    public static void playSound(short iconId, int ms, boolean countDown, byte kind) {
        World.addTimer(iconId, ms, countDown, kind);
    }
}
