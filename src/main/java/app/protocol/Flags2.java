package app.protocol;

/** Set once the game data tables are loaded. */
public class Flags2 {
    public static boolean dataReady;
}
