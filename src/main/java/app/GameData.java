package app;

import java.util.Hashtable;

/** Game state under the names the later handlers use: the party's members, the running timers. */
public class GameData {
    /**
     * Taken from World at class load. DialogWindow later assigns both names together, so they stay
     * the same list.
     */
    public static ObjectList partyMembers = World.partyMembers;
    public static Hashtable flags = World.variables;

    /** Starts the timer of a buff icon (the World timers). */
    public static void addTimer(short iconId, int ms, boolean countDown, byte kind) {
        // The arguments are passed to World unchanged and in the same order.
        World.addTimer(iconId, ms, countDown, kind);
    }
}
