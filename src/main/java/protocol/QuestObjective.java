package protocol;

/**
 * An objective of a quest: its kind (2: of things of a kind reaching the player), what it
 * counts, and how far it has come.
 */
public final class QuestObjective {
    public byte kind;
    public short targetId;
    /**
     * How far the objective has come, against required.
     */
    public int progress;
    public int required;
}
