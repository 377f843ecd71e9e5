package app.net;

/** A slot of the quick bar or the bag, and the item in it. */
public class Tile {
    public Item item;

    /** A template came: the quick slots that hold that item show it. */
    public static void refreshSlots(ItemTemplate template) {
        for (int i = 0; i < GameData.quickSlots.length; i++) {
            for (int j = 0; j < GameData.quickSlots[i].length; j++) {
                Tile tile = GameData.quickSlots[i][j];
                if (tile.item != null && template != null && tile.item.id == template.id && tile.item.type == template.type) {
                    tile.item = template;
                }
            }
        }
    }
}
