package protocol;

/**
 * The player's lists and standing: inventory, storage, quests, quick slots, rage, pk, rank, title.
 */
public final class World {
    public static ObjectList inventory = new ObjectList();
    public static ObjectList storage = new ObjectList();
    public static ObjectList quests = new ObjectList();
    /** Quick slots: two pages of the keypad's nine keys. */
    public static QuickSlot[][] slots = new QuickSlot[2][9];
    /**
     * Shown on the inventory gauge by Game.updateCapacity.
     */
    public static short inventoryCapacity;
    public static short storageCapacity;
    public static boolean inventoryFull;
    public static short rage;
    public static short pk;
    public static byte rank;
    public static byte rankProgress;
    public static byte title;
    public static byte titleProgress;

    static {
        // Fills every key with an empty slot, so QuickSlot.bind can read t.item with no null check
        // on the slot.
        for (int i = 0; i < slots.length; i++) {
            for (int z = 0; z < slots[i].length; z++) {
                slots[i][z] = new QuickSlot();
            }
        }
    }
}
