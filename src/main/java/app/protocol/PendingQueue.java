package app.protocol;

/** Images waiting to be saved to the record store. */
public class PendingQueue {
    public static ObjectList items = new ObjectList();

    /** Saves each waiting image as a record named by its id. */
    public static void flush() {
        for (int i = 0; i < items.size(); i++) {
            PendingImage p = (PendingImage) items.get(i);
            com.silvershield.onepiece.GameMidlet.saveRecord(com.silvershield.onepiece.GameMidlet.IMAGE_PREFIX + p.id, p.data);
        }
        items.clear();
    }
}
