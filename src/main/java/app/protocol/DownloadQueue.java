package app.protocol;

/** Blocks of data, first in first out. */
public class DownloadQueue extends ObjectList {
    /** The oldest block, taken off the queue, or null. */
    public Download poll() {
        if (size() == 0) {
            return null;
        }
        Download d = (Download) get(0);
        items.removeElementAt(0);
        return d;
    }
}
