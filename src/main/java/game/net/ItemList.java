/*
 * A Vector of items or menu entries whose toString joins a name or label for each element with " |
 * ", and falls back to String.valueOf for any other object.
 */
package game.net;

import java.util.Vector;

// A list of items (or menu entries) in order.
public class ItemList extends Vector {
    public void set(Item item, int index) {
        setElementAt(item, index);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                sb.append(" | ");
            }
            Object o = elementAt(i);
            // The checks run in the order MenuItem, Item, MenuButton, ChoiceItem; a null element
            // prints as "null".
            sb.append(o instanceof MenuItem ? ((MenuItem) o).label : o instanceof Item ? ((Item) o).name : o instanceof MenuButton ? ((MenuButton) o).label : o instanceof ChoiceItem ? ((ChoiceItem) o).label : String.valueOf(o));
        }
        return sb.toString();
    }
}
