package game.net;

// A slot of the shortcut bar: the item it holds.
public class Tile {
    public Item item;
    public short itemId = -1;
    // what lies on the map tile
    public Item object;

    // Puts a newly read item into the slots that wait for its id.
    public static void bindItem(Item item) {
        if (item == null) {
            return;
        }
        for (int i = 0; i < GameData.slots.length; i++) {
            for (int j = 0; j < GameData.slots[i].length; j++) {
                Tile tile = GameData.slots[i][j];
                if (tile.itemId == item.id && tile.item == null) {
                    tile.item = item;
                }
            }
        }
    }
}
