package game.net;

// The weapon a unit holds.
public class WeaponInfo {
    public short slot;
    public short itemId;

    public WeaponInfo(short slot, short itemId) {
        this.slot = slot;
        this.itemId = itemId;
    }
}
