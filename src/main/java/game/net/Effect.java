package game.net;

// An effect played on the map.
public class Effect {
    public byte type;
    public short first;
    public short second;
    public short third;
    public int frame;
    public int x;
    public int y;
    public int ownerIndex = -1;
    public int ownerType;
    public Character owner;
    public int value;
    public int healthCap;
    public int health;
    public int areaId;
    public byte facing;
    public short targetId = -1;
    public int targetType;

    public Effect(byte type, short first, short second, short third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // An effect tied to a unit shows its health: it follows the unit's new values.
    public void refresh(int healthCap, int health, int areaId) {
        this.healthCap = healthCap;
        this.health = health;
        this.areaId = areaId;
    }
}
