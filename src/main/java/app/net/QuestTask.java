package app.net;

/** One task of a quest: kill or collect so many of a target. */
public class QuestTask {
    public byte type;
    public short targetId;
    /**
     * Kept beside required; this class neither compares nor caps the two.
     */
    public int progress;
    public int required;
}
