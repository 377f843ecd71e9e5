package app.protocol;

/** Finds a monster's data by its id. */
public class PlayerLookup {
    public static NpcInfo find(int id) {
        return (NpcInfo) NpcInfo.table.get(String.valueOf(id));
    }
}
