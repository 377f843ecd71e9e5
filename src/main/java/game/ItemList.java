package game;

import java.util.Vector;

/** A list of game things, with the slot-first set and insert the screens use. */
public class ItemList extends Vector {
    public void set(Object item, int index) {
        setElementAt(item, index);
    }

    public void insert(Object item, int index) {
        insertElementAt(item, index);
    }
}
