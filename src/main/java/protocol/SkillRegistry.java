package protocol;

/**
 * The skill table the server sends.
 */
public final class SkillRegistry {
    public static Skill[] skills = new Skill[0];

    public static void setSkills(Skill[] table) {
        skills = table;
    }
}
