package client;

/** A potion: its id, name and how much it gives. */
public class ItemEntry {
   public short id;
   public String name;
   public int value;

   /**
    * value is how much the potion gives, stored as given.
    */
   public ItemEntry(short id, String name, int value) {
      this.id = id;
      this.name = name;
      this.value = value;
   }
}
