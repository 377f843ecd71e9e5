package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/** The table 5069 sends as type 97: the buildings that may be crafted (kind 104), names by id. */
public class SkillData {
    public static void load(DataInputStream in) throws IOException {
        Hashtable names = Tables.load(in, "dataSkill", false);
        BuildingCatalog.all.clear();
        Enumeration ids = names.keys();
        while (ids.hasMoreElements()) {
            String id = (String) ids.nextElement();
            Item building = new Item((byte) 104, Short.parseShort(id));
            building.name = (String) names.get(id);
            BuildingCatalog.all.put(id, building);
        }
    }
}
