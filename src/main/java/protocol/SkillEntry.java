package protocol;

/**
 * One entry of a skill or unit: a kind and its value, and the category it shows under.
 */
public final class SkillEntry {
    public byte kind;
    public int value;
    public int category;

    public SkillEntry(byte kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    public SkillEntry(byte kind, int value, int category) {
        this(kind, value);
        this.category = category;
    }
}
