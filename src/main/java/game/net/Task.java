package game.net;

// One task of a quest: kill (type 2) or collect targetId, required times.
public class Task {
    public byte type;
    public short targetId;
    public int progress;
    public int required;
    public int id;
    public byte level;
    public MenuList items;

    public Task() {
    }

    public Task(int id, byte level, short count) {
        this.id = id;
        this.level = level;
        this.required = count;
    }
}
