package game.net;

import java.util.Vector;

// The options of a menu.
public class MenuList {
    public Vector items = new Vector();

    public void add(MenuItem item) {
        items.addElement(item);
    }

    public int size() {
        return items.size();
    }

    public MenuItem get(int i) {
        return (MenuItem) items.elementAt(i);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(" | ");
            }
            sb.append(get(i).label);
        }
        return sb.toString();
    }
}
