package app.net;

/** An NPC of the map's spawn list, with its model. */
public class ItemDef extends Actor {
    public String label;
    public byte nameStyle;
    public int width;
    public short headSprite;
    public short bodySprite;
    public short[] appearance;
    public byte modelWidth;
    public byte modelHeight;

    public ItemDef(String name, String label, short x, short spriteId, short y, byte direction, byte variant, byte kind) {
        super((short) -1, (byte) 2, name, x, y);
        this.label = label;
        this.spriteId = spriteId;
        this.direction = direction;
        this.variant = variant;
        this.kind = kind;
    }

    public void setBodySprite(short id) {
        bodySprite = id;
    }

    public void setHeadSprite(short id) {
        headSprite = id;
    }

    public void setAppearance(short[] ids) {
        appearance = ids;
    }

    public void setModelSize(byte width, byte height) {
        modelWidth = width;
        modelHeight = height;
    }

    /** Ready to be shown. */
    public void init() {
        ready = true;
        visible = true;
    }
}
