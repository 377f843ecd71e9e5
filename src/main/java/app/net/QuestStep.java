package app.net;

/** A step of a quest, which may lead to a point of a map. */
public class QuestStep {
    public byte type;
    public short mapId = -1;
    public short x;
    public short y;

    public QuestStep(byte type) {
        this.type = type;
    }

    public void addPoint(short mapId, short x, short y) {
        this.mapId = mapId;
        this.x = x;
        this.y = y;
    }
}
