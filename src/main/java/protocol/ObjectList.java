/*
 * Wraps a Vector of untyped objects with add, index access, lookup and removal by equals; set
 * takes the object before the index.
 */
package protocol;

import java.util.Vector;

/**
 * A list of game objects (items, options, quests, actors).
 */
@SuppressWarnings("unchecked")
public final class ObjectList {
    private final Vector items = new Vector();

    public void add(Object o) {
        items.addElement(o);
    }

    public Object get(int i) {
        return items.elementAt(i);
    }

    public void set(Object o, int i) {
        items.setElementAt(o, i);
    }

    public int size() {
        return items.size();
    }

    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    /**
     * Removes only the first equal element and ignores an object that is absent.
     */
    public void remove(Object o) {
        items.removeElement(o);
    }
}
