/*
 * Holds a skill's slot and id from construction, plus animation and strike-area data that
 * setAnimation and setArea fill in later; until those run, the fields keep Java defaults, with
 * area null.
 */
package game.net;

// A skill a unit uses: its animation and the area it strikes.
public class Skill {
    public short slot;
    public short id;
    public byte animType;
    public short animFrame;
    public short animRef;
    public short direction;
    public short duration;
    public ItemList area;
    public byte effect;

    public Skill(short slot, short id) {
        this.slot = slot;
        this.id = id;
    }

    public void setAnimation(byte type, short frame, short ref) {
        animType = type;
        animFrame = frame;
        animRef = ref;
    }

    /**
     * The area list is stored by reference, so changes made through another holder of it show
     * here.
     */
    public void setArea(short direction, short duration, ItemList area, byte effect) {
        this.direction = direction;
        this.duration = duration;
        this.area = area;
        this.effect = effect;
    }
}
