package app;

/** One inventory entry of the player: its type and level. */
public class SkillEntry {
    public byte type;
    public int level;

    public SkillEntry(byte type, short level) {
        this.type = type;
        this.level = level;
    }
}
