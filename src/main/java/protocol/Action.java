package protocol;

import java.util.Hashtable;

/**
 * A thing of the game that has a kind and an id: an item, unit, effect or ability in a list,
 * a menu option's action, an actor on the map.
 */
public class Action {
    /** Item definitions of kind 8, by id as text. */
    public static Hashtable itemPrototypes = new Hashtable();
    /** Ability definitions (kind 7), by id as text. */
    public static Hashtable abilityPrototypes = new Hashtable();
    /** The kinds of a unit's entries, by kind number: each one's category. */
    public static SkillEntry[] entryTypes = new SkillEntry[128];

    static {
        for (int i = 0; i < entryTypes.length; i++) {
            entryTypes[i] = new SkillEntry((byte) i, 0);
        }
    }

    public byte kind;
    public short id;
    public short imageId;
    public String name;
    public String description;
    public byte state;
    public byte variant;
    public int count;
    public int level;
    public int price;
    public int icon;
    public boolean hasLore;
    public boolean removed;

    public Action() {
    }

    public Action(byte kind, short id, short imageId) {
        this.kind = kind;
        this.id = id;
        this.imageId = imageId;
    }

    public Action(byte kind, short id, short imageId, String name, byte state) {
        this(kind, id, imageId);
        this.name = name;
        this.state = state;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /** The object of this kind and id in the list, or null. */
    public static Action find(byte kind, int id, ObjectList list) {
        for (int i = 0; i < list.size(); i++) {
            Action a = (Action) list.get(i);
            if (a.kind == kind && a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** Takes every object of this kind out of the list. */
    public static void clearType(byte kind, ObjectList list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (((Action) list.get(i)).kind == kind) {
                list.remove(list.get(i));
            }
        }
    }

    /** Orders the list by kind, then id. */
    public static void sortList(ObjectList list) {
        for (int i = 1; i < list.size(); i++) {
            Action a = (Action) list.get(i);
            int j = i - 1;
            for (; j >= 0; j--) {
                Action b = (Action) list.get(j);
                if (b.kind < a.kind || (b.kind == a.kind && b.id <= a.id)) {
                    break;
                }
                list.set(b, j + 1);
            }
            list.set(a, j + 1);
        }
    }
}
