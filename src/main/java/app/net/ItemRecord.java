package app.net;

/** A record of an item the server describes once: its key, name and values. */
public class ItemRecord extends Item {
    public byte grade;
    public byte slot;
    public int value;
    public short level;
    public byte flag;

    public ItemRecord(byte key, String name, byte grade, byte slot, int value, short level, byte flag) {
        this.key = key;
        this.name = name;
        this.grade = grade;
        this.slot = slot;
        this.value = value;
        this.level = level;
        this.flag = flag;
    }
}
