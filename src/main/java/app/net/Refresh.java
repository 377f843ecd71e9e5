package app.net;

/** Whether the item lists must be arranged again. */
public class Refresh {
    /**
     * One shared flag; this class neither sets nor clears it itself.
     */
    public static boolean dirty;
}
