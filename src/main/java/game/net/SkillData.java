package game.net;

// The ids of the active and passive skills.
public final class SkillData {
    public static short[] activeIds = new short[0];
    public static short[] passiveIds = new short[0];
}
