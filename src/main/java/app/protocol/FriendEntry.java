package app.protocol;

/** A friend of the friend list: id, name, level and status. */
public class FriendEntry {
    public short id, level, status;
    public String name;

    public FriendEntry(short id, String name, short level, short status) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.status = status;
    }

    public String toString() {
        return name + " Lv" + level + (status > 0 ? " online" : "");
    }
}
