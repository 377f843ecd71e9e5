package game;

/** A friend: id, name, level and status. */
public class FriendEntry {
    public short id;
    public String name;
    public short level;
    public short status;

    public FriendEntry(short id, String name, short level, short status) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.status = status;
    }
}
