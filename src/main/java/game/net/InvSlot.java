package game.net;

// A bonus of the player's inventory: its type and value.
public class InvSlot {
    public byte type;
    public short value;

    public InvSlot(byte type, short value) {
        this.type = type;
        this.value = value;
    }
}
