package app.protocol;

/** Flags the screens read. */
public class SyncFlags {
    public static boolean hasOpenQuest;
}
