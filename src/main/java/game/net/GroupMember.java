package game.net;

// A member of the group: id, name, level and score.
public class GroupMember {
    public short id;
    public String name;
    public short level;
    public short score;

    public GroupMember(short id, String name, short level, short score) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.score = score;
    }
}
