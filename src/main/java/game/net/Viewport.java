package game.net;

// The large view of a unit drawn in the ride and arena modes.
public class Viewport {
    public int modelId;
    public int x;
    public int y;
    public int frame;
    public byte scale;
    public int armorId;
    public int shieldId;

    public Viewport(int modelId, int x, int y, int frame, byte scale) {
        this.modelId = modelId;
        this.x = x;
        this.y = y;
        this.frame = frame;
        this.scale = scale;
    }

    public void setParts(int armorId, int shieldId) {
        this.armorId = armorId;
        this.shieldId = shieldId;
    }
}
