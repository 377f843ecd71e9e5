package app.protocol;

/** A set of skills. */
public class SkillSet {
    public SkillEntry[] entries;

    public SkillSet(byte count) {
        entries = new SkillEntry[count];
    }
}
