package app.protocol;

/** The list window most lists open in. */
public class DialogWindow extends ListWindow {
    public static DialogWindow current;

    public DialogWindow(byte type, ObjectList entries, String title, byte flag) {
        super(type, entries, title, flag);
    }

    /** Lists of kinds 5 and 6 send the short form of their entries. */
    public static boolean usesCompactEntries(byte type) {
        return type == 5 || type == 6;
    }
}
