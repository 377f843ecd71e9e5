package game;

import java.util.Hashtable;

/** The buildings that may be crafted (kind 104), by id: the table 5069 type 97 sends (SkillData). */
public class BuildingCatalog {
    public static Hashtable all = new Hashtable();

    public static Item byId(short id) {
        return (Item) all.get(String.valueOf(id));
    }
}
