package client;

/** A skill of the server's skill table (data section 11). */
public class Skill extends Action {
   public byte level;
   public int price;
   public short iconId;
   public byte target;

   /**
    * key, name and type are fields of Action, assigned here directly.
    */
   public Skill(byte key, String name, byte type, byte level, int price, short iconId, byte target) {
      this.key = key;
      this.name = name;
      this.type = type;
      this.level = level;
      this.price = price;
      this.iconId = iconId;
      this.target = target;
   }
}
