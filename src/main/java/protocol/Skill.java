package protocol;

/**
 * A skill of the skill table: its place in the table, id, name and its entries.
 */
public final class Skill {
    public byte index;
    public short id;
    public short red;
    public String name;
    public SkillEntry[] entries;

    public Skill(byte index, short id, short red, String name, SkillEntry[] entries) {
        this.index = index;
        this.id = id;
        this.red = red;
        this.name = name;
        this.entries = entries;
    }
}
