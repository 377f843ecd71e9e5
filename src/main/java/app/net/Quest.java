package app.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** A quest of the player, with its tasks. */
public class Quest {
    /** Quest names by id, as the server's data file gives them. */
    public static Hashtable names = new Hashtable();

    public short id;
    public byte questType;
    public byte kind;
    public String title;
    public short minLevel;
    public short rank;
    public String description;
    public String objective;
    public String hint;
    public String giver;
    public short rewardGold;
    public short rewardXp;
    public ObjectList steps = new ObjectList();
    public byte status;
    public byte priority;
    public ObjectList tasks = new ObjectList();
    /** The item the quest rewards. */
    public Item item;

    public Quest() {
    }

    public Quest(short id) {
        this.id = id;
    }

    /** The player's quest of that id. */
    public static Quest find(short id) {
        for (int i = 0; i < GameData.questList.size(); i++) {
            Quest q = (Quest) GameData.questList.get(i);
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }

    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        names = DataTable.read(in);
    }
}
