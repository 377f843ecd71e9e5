package game.net;

import java.util.Vector;

// A quest: 0 offered, 1 under way, 2 done; its steps (tasks) and texts.
public class Quest {
    public short id;
    public int state;
    public byte priority;
    public int category;
    public String name;
    public short level;
    public short mapId;
    public String info;
    public String stepName;
    public String message;
    public String details;
    public short levelUps;
    public short activeLevelUps;
    public Vector steps = new Vector();
    // the steps under the name the kill count (6020) uses
    public Vector tasks = steps;

    public Quest() {
    }

    public Quest(short id) {
        this.id = id;
    }

    public static Quest find(short id) {
        for (int i = 0; i < Config.quests.size(); i++) {
            Quest q = (Quest) Config.quests.elementAt(i);
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }
}
