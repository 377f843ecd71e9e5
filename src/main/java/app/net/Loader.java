package app.net;

/** Whether the data tables are loaded. */
public class Loader {
    public static boolean dataReady;
}
