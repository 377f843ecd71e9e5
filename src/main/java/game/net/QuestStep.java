package game.net;

// A step of a quest: a task of its type (2 kill, 1 collect) that counts toward its maximum.
public class QuestStep extends Task {
    public QuestStep(byte id) {
        this.type = id;
    }

    public void setProgress(short entityId, short current, short max) {
        this.targetId = entityId;
        this.progress = current;
        this.required = max;
    }
}
