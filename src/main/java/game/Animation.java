package game;

/** An effect playing on the map: what it is, where, on whom and for how long. */
public class Animation {
    public short effectId;
    public int variant;
    public int x;
    public int y;
    public int targetId;
    public byte targetType;
    public byte facing;
    public Actor source;
    public int time;

    public Animation(short effectId, int variant, int x, int y, int targetId, byte targetType, byte facing, Actor source, int time) {
        this.effectId = effectId;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.targetId = targetId;
        this.targetType = targetType;
        this.facing = facing;
        this.source = source;
        this.time = time;
    }
}
