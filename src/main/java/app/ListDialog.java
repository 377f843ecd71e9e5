package app;

/** The reward window under the name the later handlers use. */
public class ListDialog extends EntryWindow {
    /**
     * Shared by all instances. The constructor does not set it.
     */
    public static ListDialog current;

    public ListDialog(ObjectList entries, int windowId) {
        super(entries, windowId);
    }
}
