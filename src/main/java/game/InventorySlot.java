package game;

/** One slot of the player's bag: what kind, and how much. */
public class InventorySlot {
    public byte kind;
    public short value;

    public InventorySlot(byte kind, short value) {
        this.kind = kind;
        this.value = value;
    }
}
