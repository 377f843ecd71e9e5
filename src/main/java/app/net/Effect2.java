/*
 * Holds either a map building, given through setEffect, or a skill cast: the constructor fixes the
 * effect and skill ids, one setup stores kind, delay and duration, and the other stores position,
 * targets and facing direction. Fields are public, so callers may also set them directly.
 */
package app.net;

/** A building shown on the map, or a skill played by a caster over its targets. */
public class Effect2 {
    public Building building;
    public short id;
    public short skillId;
    public byte kind;
    public short delay;
    public short duration;
    public short x;
    public short y;
    public ItemList targets;
    public byte direction;

    public Effect2() {
    }

    public Effect2(short id, short skillId) {
        this.id = id;
        this.skillId = skillId;
    }

    public void setEffect(Building building) {
        this.building = building;
    }

    public void setup(byte kind, short delay, short duration) {
        this.kind = kind;
        this.delay = delay;
        this.duration = duration;
    }

    public void setup(short x, short y, ItemList targets, byte direction) {
        this.x = x;
        this.y = y;
        this.targets = targets;
        this.direction = direction;
    }
}
