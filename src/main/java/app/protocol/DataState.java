package app.protocol;

/** Set once the game data tables are loaded. */
public class DataState {
    /**
     * False until the tables are loaded; code that reads them should check it first.
     */
    public static boolean dataReady;
}
