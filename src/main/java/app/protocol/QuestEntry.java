package app.protocol;

/** A quest in the player's quest list; kind 0, 1 or 2 by how it is done. */
public class QuestEntry {
    public short id;
    public byte kind, state;
    public String title = "", summary = "", hint = "", reward = "", details = "";
    public short giverId, targetId, stepCount, minLevel;
    public short previousId = -1;
    public ObjectList objectives = new ObjectList();

    public QuestEntry(short id) {
        this.id = id;
    }

    /** The quest of this id in the list, or null. */
    public static QuestEntry find(short id) {
        for (int i = 0; i < World.quests.size(); i++) {
            QuestEntry q = (QuestEntry) World.quests.get(i);
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }

    /** Loads which item templates belong to a quest: template id, quest title, reward item id. */
    public static void load(java.io.DataInputStream in, boolean save) throws java.io.IOException {
        java.util.Vector rows = TableData.read(in, "dataNamePotionquest", save);
        for (int i = 0; i < rows.size(); i++) {
            Object r = rows.elementAt(i);
            QuestMessage q = new QuestMessage();
            q.title = TableData.name(r);
            q.reward = ChatLog2.get(TableData.icon(r));
            GroundItem.quests.put(String.valueOf(TableData.id(r)), q);
        }
    }
}
