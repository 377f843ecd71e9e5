/*
 * Wraps a Vector and forwards each call to it, so callers work with positions and objects. The
 * static helpers either build a list from an array or turn a title and a list into one display
 * line, which menus and panels use for their text.
 */
package app.protocol;

import java.util.Vector;

/** A plain list of game objects. */
public class ObjectList {
    public Vector items = new Vector();

    public static ObjectList of(Object[] array) {
        ObjectList list = new ObjectList();
        // Items are added in array order, so index i of the list matches index i of the array.
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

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

    public void remove(int index) {
        items.removeElementAt(index);
    }

    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    public void set(Object o, int index) {
        items.setElementAt(o, index);
    }

    public void insert(Object o, int index) {
        items.insertElementAt(o, index);
    }

    /** A title, then the list's entries after ": " when it has any; with no title, the entries alone. */
    public static String line(Object title, ObjectList list) {
        String head = String.valueOf(title);
        // With title "menu" and entries A and B this gives "menu: A | B", with an empty title it
        // gives "A | B", and with a null or empty list it gives "menu". A null title becomes
        // "null".
        return list == null || list.size() == 0 ? head : head.length() == 0 ? list.toString() : head + ": " + list;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            // The separator goes only between entries, so an empty list yields "".
            sb.append(i == 0 ? "" : " | ").append(items.elementAt(i));
        }
        return sb.toString();
    }
}
