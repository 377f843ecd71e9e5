package protocol;

/**
 * A quest of the player: its status (1: active), priority (1 first) and objectives.
 */
public final class QuestEntry {
    public byte status;
    public byte priority;
    public ObjectList objectives = new ObjectList();
}
