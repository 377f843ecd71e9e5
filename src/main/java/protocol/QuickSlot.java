package protocol;

/**
 * A quick slot and the item put on it.
 */
public final class QuickSlot {
    public Action item;

    /** Puts a newly read item on the quick slots that held its kind and id. */
    public static void bind(Action newItem) {
        // Both pages and all nine keys are checked, so an item bound to several keys is replaced
        // on each. Empty slots stay empty.
        for (int i = 0; i < World.slots.length; i++) {
            for (int z = 0; z < World.slots[i].length; z++) {
                QuickSlot t = World.slots[i][z];
                if (t.item != null && t.item.kind == newItem.kind && t.item.id == newItem.id) {
                    t.item = newItem;
                }
            }
        }
    }
}
