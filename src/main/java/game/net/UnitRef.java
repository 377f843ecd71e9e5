package game.net;

// A unit named by its id and type.
public class UnitRef {
    public short id;
    public byte type;

    public UnitRef(short id, byte type) {
        this.id = id;
        this.type = type;
    }
}
