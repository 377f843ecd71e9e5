package app.net;

import java.util.Hashtable;

/** A character's stats list, and the items it wears by slot. */
public class Inventory extends ObjectList {
    public Hashtable worn = new Hashtable();

    public void put(String slot, Object item) {
        worn.put(slot, item);
    }
}
