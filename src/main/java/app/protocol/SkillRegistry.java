package app.protocol;

/** The skill sets, by id. */
public class SkillRegistry {
    public static java.util.Hashtable table = new java.util.Hashtable();
}
