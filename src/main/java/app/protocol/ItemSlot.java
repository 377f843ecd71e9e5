package app.protocol;

/** A move or skill a character plays: its effect, timing and the points it passes. */
public class ItemSlot {
    public short targetId, effectId, level, addFlag, delay, time;
    public byte type, teleport;
    public ObjectList points;

    public ItemSlot(short targetId, short effectId) {
        this.targetId = targetId;
        this.effectId = effectId;
    }

    public void init(byte type, short level, short addFlag) {
        this.type = type;
        this.level = level;
        this.addFlag = addFlag;
    }

    public void configure(short delay, short time, ObjectList points, byte teleport) {
        this.delay = delay;
        this.time = time;
        this.points = points;
        this.teleport = teleport;
    }
}
