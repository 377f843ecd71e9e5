package app.net;

/** Finds a monster of the monster table. */
public class MonsterCatalog {
    public static Monster find(int id) {
        String name = (String) MonsterData.names.get(String.valueOf(id));
        return name == null ? null : new Monster((short) id, name);
    }
}
