package app.net;

/** A building placed in a slot of the quick bar. */
public class SlotEntry extends Item {
    public short owner;
    public boolean flag;

    /**
     * owner and flag stay at their defaults, 0 and false, until set.
     */
    public SlotEntry(short targetId, short id) {
        this.targetId = targetId;
        this.id = id;
    }
}
