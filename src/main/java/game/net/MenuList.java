/*
 * A Vector of mixed menu entries whose toString joins a text for each one with " | ". The type
 * checks choose the text: a MenuItem's label, an Item's name plus its status in parentheses, a
 * Quest's name, or a Screen's or SelectScreen's title.
 */
package game.net;

import java.util.Vector;

// The entries of a menu or panel (options, items, quests, screens) in order.
public class MenuList extends Vector {
    public void addItem(MenuItem item) {
        addElement(item);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                sb.append(" | ");
            }
            Object o = elementAt(i);
            // Any other element, null included, adds no text but still gets its separator. For
            // example, item A, then null, then item B gives "A |  | B".
            if (o instanceof MenuItem) {
                sb.append(((MenuItem) o).label);
            } else if (o instanceof Item) {
                Item item = (Item) o;
                sb.append(item.name);
                if (item.statusText != null) {
                    sb.append(" (").append(item.statusText).append(')');
                }
            } else if (o instanceof Quest) {
                sb.append(((Quest) o).name);
            } else if (o instanceof Screen) {
                sb.append(((Screen) o).title);
            } else if (o instanceof SelectScreen) {
                sb.append(((SelectScreen) o).title);
            }
        }
        return sb.toString();
    }
}
