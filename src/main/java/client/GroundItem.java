package client;

/** An item of the item table (data section 3); ownerId -1 when nobody has it yet. */
public class GroundItem extends Action {
   public short id;
   public short iconId;
   public short ownerId;
   public byte slot;
   public short price;
   public short count;
   public short amount;
   public short index;
   public byte gender;
   public short level;
   public int gold;
   public short durability;
   public int expiry;
   public byte classId;
   public String info;
   public byte tradable;
   public short setId;
   public byte upgrade;
   /**
    * Starts empty rather than null, so options can be added without a check.
    */
   public ObjectList options = new ObjectList();
   public byte socketCount;
   public byte color;
   public byte grade;

   /**
    * Takes the list fields; the rest stay 0 or null until setDetails is called.
    */
   public GroundItem(short id, short iconId, short ownerId, byte type, byte slot, String name, short price, short count, short amount) {
      this.id = id;
      this.iconId = iconId;
      this.ownerId = ownerId;
      this.type = type;
      this.slot = slot;
      this.name = name;
      this.price = price;
      this.count = count;
      this.amount = amount;
   }

   /**
    * Sets all ten detail fields at once; call after construction.
    */
   public void setDetails(byte gender, short level, int gold, short durability, int expiry, byte classId, String info, byte tradable, short setId, byte upgrade) {
      this.gender = gender;
      this.level = level;
      this.gold = gold;
      this.durability = durability;
      this.expiry = expiry;
      this.classId = classId;
      this.info = info;
      this.tradable = tradable;
      this.setId = setId;
      this.upgrade = upgrade;
   }
}
