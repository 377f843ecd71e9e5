package game.net;

// One task of a quest: kill (type 2) or collect targetId, required times.
public class Task {
    public byte type;
    public short targetId;
    public int progress;
    public int required;
}
