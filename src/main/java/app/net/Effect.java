package app.net;

/** A short animation played at a spot on the map. */
public class Effect {
    public byte id;
    public byte type;
    public short iconId;
    public short actorId;
    public byte actorType;
    public short effectIndex;
    public int frame;
    public int duration;
    public Actor owner;
    /** An HP bar effect: the actor's HP it shows. */
    public int hp;
    public int maxHp;
    public int playerIndex;

    public void update(int hp, int maxHp, int playerIndex) {
        this.hp = hp;
        this.maxHp = maxHp;
        this.playerIndex = playerIndex;
    }
    public short data;
    public short x;
    public short y;

    /** An effect an actor carries, shown with an icon. */
    public Effect(short id, short iconId) {
        this.data = id;
        this.iconId = iconId;
    }

    public Effect(byte type, short data, short x, short y) {
        this.id = type;
        this.type = type;
        this.data = data;
        this.x = x;
        this.y = y;
    }
}
