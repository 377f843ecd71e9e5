package client;

/** The game menu: its entries and the one chosen. */
public class Menu {
   public ObjectList entries = new ObjectList();
   public int index;
   public Object selected;

   /** Chooses the entry at index, if there is one. */
   public void refresh() {
      // An index past the end gives null rather than an error.
      selected = index < entries.size() ? entries.get(index) : null;
   }
}
