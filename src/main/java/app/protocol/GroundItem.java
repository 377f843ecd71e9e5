package app.protocol;

/** An item of the player's item list (kind 1 usable, 2 special, 3 timed); also one of a character preview. */
public class GroundItem extends Action {
    /** Items that belong to quests, by template id. */
    public static java.util.Hashtable quests = new java.util.Hashtable();
    public short state;

    public GroundItem() {
    }

    public GroundItem(short id, short templateId, byte kind, short count) {
        super(kind, id, templateId, count, (byte) 0, (byte) 0);
    }

    /** The item of this id in the item list, or null. */
    public static GroundItem findById(short id) {
        for (int i = 0; i < World.groundItems.size(); i++) {
            GroundItem g = (GroundItem) World.groundItems.get(i);
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    /** The quest an item of this template belongs to, or null. */
    public static QuestMessage getQuest(short templateId) {
        return (QuestMessage) quests.get(String.valueOf(templateId));
    }

    /** Reads the item shop's catalog: each item by id, with its icon. */
    public static void read(java.io.DataInputStream in) throws java.io.IOException {
        java.util.Vector rows = TableData.read(in, "dataShop", true);
        ItemCatalog.items.clear();
        for (int i = 0; i < rows.size(); i++) {
            Object r = rows.elementAt(i);
            Action a = new Action((byte) 104, TableData.id(r), TableData.icon(r), (short) 1, (byte) 0, (byte) 0);
            a.name = TableData.name(r);
            ItemCatalog.items.add(a);
        }
    }
}
