package app.protocol;

import java.util.Vector;

/** A plain list of game objects. */
public class ObjectList {
    public Vector items = new Vector();

    public void add(Object o) {
        items.addElement(o);
    }

    public Object get(int i) {
        return items.elementAt(i);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.removeAllElements();
    }

    public void remove(Object o) {
        items.removeElement(o);
    }
}
