package app.protocol;

/** A piece on the board whose owner is not on the map yet. */
public class PieceSpawn {
    public short itemId, ownerId, x;
    public byte y;

    public PieceSpawn(short itemId, short ownerId, short x, byte y) {
        this.itemId = itemId;
        this.ownerId = ownerId;
        this.x = x;
        this.y = y;
    }
}
