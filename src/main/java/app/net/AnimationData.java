package app.net;

/** An animation: its frames and the sprites they are drawn from. */
public class AnimationData extends Item {
    public short depth;
    public String spriteIds;
    public short[] frames;

    public AnimationData(byte id, short depth, String name, String spriteIds, short[] frames) {
        super((byte) 0, id, (short) 0, name, (byte) 0);
        this.depth = depth;
        this.spriteIds = spriteIds;
        this.frames = frames;
    }
}
