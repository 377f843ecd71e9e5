package app.protocol;

/** What a quick slot holds: an item, or a skill. */
public class QuickSlotEntry {
    public short id, skillId, templateId;
    public int order;
    public boolean special;

    public QuickSlotEntry(short id, short skillId) {
        this.id = id;
        this.skillId = skillId;
    }
}
