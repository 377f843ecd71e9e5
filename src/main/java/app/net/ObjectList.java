package app.net;

import java.util.Vector;

/** A list of game objects. */
public class ObjectList extends Vector {
    public void push(Object o) {
        addElement(o);
    }

    public void removeAll() {
        removeAllElements();
    }

    public void removeAt(int index) {
        removeElementAt(index);
    }

    public void set(Object o, int index) {
        setElementAt(o, index);
    }

    /** Puts o in the place of the entry at index, as an update of that entry. */
    public void insert(Object o, int index) {
        set(o, index);
    }

    /** The entries as a screen line lists them: ": a | b | c", nothing when empty. */
    public String listed() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size(); i++) {
            sb.append(i == 0 ? ": " : " | ").append(get(i));
        }
        return sb.toString();
    }
}
