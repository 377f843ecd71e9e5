package game.net;

// A step of a quest; kill and collect steps count toward their maximum.
public class QuestStep {
    public byte id;
    public short entityId;
    public short current;
    public short max;

    public QuestStep(byte id) {
        this.id = id;
    }

    public void setProgress(short entityId, short current, short max) {
        this.entityId = entityId;
        this.current = current;
        this.max = max;
    }
}
