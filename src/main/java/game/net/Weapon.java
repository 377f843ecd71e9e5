package game.net;

// A weapon or piece of gear the player holds, with its stats and bonuses.
public class Weapon extends Item {
    public byte classId;
    public int sellPrice;
    public byte gender;
    public byte durability;
    public byte socketCount;
    public short[] sockets;
    public short setId;
    public byte upgrade;
    public byte element;
    public short baseId;
    public byte locked;
    public byte refineLevel;
    public ItemEntry[] bonuses;
    public int baseBonusCount;

    public Weapon(byte type, short id, short iconId, String name, byte quality) {
        super(type, id, iconId, name, (byte) 0);
        this.quality = quality;
    }

    public void setWeaponStats(short level, byte slot, byte classId, int sellPrice, byte gender, byte durability, byte socketCount, short[] sockets, short setId, byte upgrade, byte element) {
        this.level = level;
        this.slot = slot;
        this.classId = classId;
        this.sellPrice = sellPrice;
        this.gender = gender;
        this.durability = durability;
        this.socketCount = socketCount;
        this.sockets = sockets;
        this.setId = setId;
        this.upgrade = upgrade;
        this.element = element;
    }

    // The bonuses: the first baseCount are the weapon's own, the rest come from refining.
    public void setBonuses(ItemEntry[] bonuses, byte baseCount) {
        this.bonuses = bonuses;
        this.baseBonusCount = baseCount;
    }
}
