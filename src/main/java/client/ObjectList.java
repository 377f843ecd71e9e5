package client;

import java.util.Vector;

/** A list of game objects, with the phone code's names for clearing and dropping. */
public class ObjectList extends Vector {

   /** Drops the element at the index. */
   public void drop(int index) {
      removeElementAt(index);
   }

   public void clearAll() {
      removeAllElements();
   }

   /** Keeps only the first size elements. */
   public void reset(int size) {
      // setSize also grows the list, padding it with nulls, when size is above the current count.
      setSize(size);
   }

   public void reset() {
      reset(0);
   }
}
