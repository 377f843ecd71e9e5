package game;

/** An object the server puts on the map (type 2): its place and item slots. */
public class Entity extends Character {
    public short[] slots;

    public Entity(short id, short x, short y, int hp, byte type) {
        super(id, type);
        this.x = x;
        this.y = y;
        this.hp = hp;
    }
}
