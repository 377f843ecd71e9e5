package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** The skill table: names by id. */
public class SkillData {
    public static Hashtable all = new Hashtable();

    public static void load(DataInputStream in) throws IOException {
        all = Tables.load(in, "dataSkill", true);
    }
}
