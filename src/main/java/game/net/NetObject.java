package game.net;

// A character of the player's account as the server lists it.
public class NetObject extends GameObject {
    public byte questType;
    public int baseFrame;
    public int headFrame;
    public int legFrame;
    public int armFrame;
    public int bodyFrame;
    public int weaponFrame;

    public NetObject(short id, byte type, String name, int x, int y) {
        super(id, type, name, x, y);
    }
}
