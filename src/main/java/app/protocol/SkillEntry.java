package app.protocol;

/** A skill of a set or a party: its id, level and slot. */
public class SkillEntry {
    public short id;
    public byte level, slot;

    public SkillEntry() {
    }

    public SkillEntry(byte level, short id) {
        this.level = level;
        this.id = id;
    }
}
