/*
 * Holds the player's shared item lists, capacities, and energy, rank and tier counters. items
 * starts as the same list object as inventory. A static block fills both rows of eight slots with
 * fresh tiles, so no slot starts null.
 */
package game.net;

// The player's lists and counters: quests, items, storage, energy and rank.
public final class GameData {
    public static Tile[][] slots = new Tile[2][8];
    public static ItemList inventory = new ItemList();
    public static ItemList storage = new ItemList();
    public static short energy;
    public static short maxEnergy;
    public static byte rank;
    public static byte rankProgress;
    public static byte tier;
    public static byte tierProgress;
    public static short inventoryCapacity = 30;
    public static short storageCapacity = 30;
    public static boolean inventoryFull;
    public static ItemList items = inventory;
    public static int selected = -1;
    public static short[] skillIds = new short[0];

    static {
        for (int i = 0; i < slots.length; i++) {
            for (int j = 0; j < slots[i].length; j++) {
                slots[i][j] = new Tile();
            }
        }
    }
}
