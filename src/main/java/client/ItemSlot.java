package client;

/** An item worn in a slot (-1: the weapon an actor shows). */
public class ItemSlot {
   public short slot;
   public short itemId;

   /**
    * slot is a short so that -1 fits; both values are kept as given.
    */
   public ItemSlot(short slot, short itemId) {
      this.slot = slot;
      this.itemId = itemId;
   }
}
