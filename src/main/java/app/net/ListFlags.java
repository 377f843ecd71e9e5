package app.net;

/** Whether the next list update is kept without showing it. */
public class ListFlags {
    public static boolean skipShow;
}
