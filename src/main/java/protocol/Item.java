package protocol;

import java.util.Hashtable;

/**
 * An item in the inventory or storage (kinds 4 and 8), and the item definitions of kind 4.
 */
@SuppressWarnings("unchecked")
public final class Item extends Action {
    /** Item definitions of kind 4, by id as text. */
    public static Hashtable prototypes = new Hashtable();
    /** Item sets by key: the items that belong to each. */
    public static Hashtable groups = new Hashtable();
    /** Items whose set is not known yet. */
    public static ObjectList looseItems = new ObjectList();
    /** Items whose definition has not come yet. */
    public static ObjectList pendingItems = new ObjectList();

    public boolean detailed;
    public int attack;
    public int defense;
    public int range;
    public int speed;
    public int duration;
    public int groupKey;

    /**
     * A definition with its details, unlike the count-only constructor.
     */
    public Item(byte kind, short id, short imageId, String name, byte state) {
        super(kind, id, imageId, name, state);
        detailed = true;
    }

    /** An item whose definition is not known yet: only its count. */
    public Item(byte kind, short id, short count, boolean hasLore) {
        // Image id 0 and detailed false until the definition comes.
        super(kind, id, (short) 0);
        this.count = count;
        this.hasLore = hasLore;
    }

    /** The definition of an item of kind 4; for an id not defined, one whose details are still to come. */
    public static Item prototype(short id) {
        // Ids are keyed as decimal text, e.g. id 12 under "12". A missing id gives a new
        // placeholder on each call, and it is not stored in prototypes.
        Item p = (Item) prototypes.get(String.valueOf(id));
        return p != null ? p : new Item((byte) 4, id, (short) 0, false);
    }

    public void setAttributes(int level, int price, int attack, int defense, int range, int speed, int duration) {
        this.level = level;
        this.price = price;
        this.attack = attack;
        this.defense = defense;
        this.range = range;
        this.speed = speed;
        this.duration = duration;
    }

    /** Puts the item into its set; false when that set is not known. */
    public boolean joinGroup(int key) {
        // On an unknown key the item is left unchanged, groupKey included.
        ObjectList set = (ObjectList) groups.get(String.valueOf(key));
        if (set == null) {
            return false;
        }
        groupKey = key;
        set.add(this);
        return true;
    }
}
