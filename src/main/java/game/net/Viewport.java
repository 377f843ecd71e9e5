package game.net;

// The large view of a unit drawn in the ride and arena modes, standing on the map like a unit.
public class Viewport extends GameObject {
    public int frame;
    public byte scale;
    public short[] equipIds;

    public Viewport(int id, int x, int y, int frame, byte scale) {
        super((short) id, (byte) 0, "", x, y);
        this.modelId = id;
        this.frame = frame;
        this.scale = scale;
    }

    public void setParts(int armorId, int shieldId) {
        this.armorId = armorId;
        this.shieldId = shieldId;
    }
}
