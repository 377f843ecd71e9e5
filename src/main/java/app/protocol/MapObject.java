package app.protocol;

/** The sprite an actor is drawn with: its type, place, frame and facing. */
public class MapObject {
    public short typeId;
    public int x, y, frame, facing;

    public MapObject(short typeId, int x, int y, int frame, byte facing) {
        this.typeId = typeId;
        this.x = x;
        this.y = y;
        this.frame = frame;
        this.facing = facing;
    }

    public void setFrame(int frame, int facing) {
        this.frame = frame;
        this.facing = facing;
    }
}
