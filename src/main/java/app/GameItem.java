package app;

import java.util.Vector;

/** An item, unit or ability: its kind (slot type), id, counts and quality. */
public class GameItem {
    public byte slotType;
    public short id;
    public short ref;
    public short count;
    public short amount;
    public byte quality;
    public byte flags;
    public int extra;
    public boolean locked;
    public String name;
    public SkillEntry[] entries;
    public short[] frames;

    public GameItem(byte slotType, short id, short count, short amount, byte quality, byte flags) {
        this.slotType = slotType;
        this.id = id;
        this.count = count;
        this.amount = amount;
        this.quality = quality;
        this.flags = flags;
        // its name, when the server has sent one for its id (1025, 1045)
        name = (String) ItemNames.entries.get(String.valueOf(id));
    }

    /** An item not yet owned (id -1) of the template ref. */
    public GameItem(byte slotType, short id, short ref) {
        // This constructor leaves the name null and the counts, quality and flags at 0.
        this.slotType = slotType;
        this.id = id;
        this.ref = ref;
    }

    /** The item of this kind and id in the table, or null. */
    public static GameItem find(byte slotType, short id, Vector table) {
        // Returns the first match, so a duplicate kind and id further on is never seen.
        for (int i = 0; i < table.size(); i++) {
            GameItem item = (GameItem) table.get(i);
            if (item.slotType == slotType && item.id == id) {
                return item;
            }
        }
        return null;
    }
}
