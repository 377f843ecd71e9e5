package app.net;

/** An NPC of the map's spawn list, with its model. */
public class SpawnNpc extends Actor {
    public String label;
    public byte nameStyle;
    public int width;
    public short headSprite;
    public short bodySprite;
    public short[] appearance;
    public byte modelWidth;
    public byte modelHeight;

    public short animation;
    public byte modelA;
    public byte modelB;

    /** An NPC: its id, name, description, sprite, animation, model values and whether it wears equipment (kind). */
    public SpawnNpc(String name, String label, short id, short spriteId, short animation, byte modelA, byte modelB, byte kind) {
        // Always actor type 2 and placed at 0,0; the map position must be set separately.
        super(id, (byte) 2, name, 0, 0);
        this.label = label;
        this.spriteId = spriteId;
        this.animation = animation;
        this.modelA = modelA;
        this.modelB = modelB;
        this.kind = kind;
    }

    public void setBodySprite(short id) {
        bodySprite = id;
    }

    public void setHeadSprite(short id) {
        headSprite = id;
    }

    /**
     * Keeps the caller's array itself, so later changes to it show here.
     */
    public void setAppearance(short[] ids) {
        appearance = ids;
    }

    public void setModelSize(byte width, byte height) {
        modelWidth = width;
        modelHeight = height;
    }

    /** Ready to be shown. */
    public void init() {
        // Sets both flags together, so the NPC shows as soon as it is ready.
        ready = true;
        visible = true;
    }
}
