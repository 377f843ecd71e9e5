package client;

/** A stat: its type and value. */
public class SkillEntry {
   /**
    * The type names the stat and value is its amount. SpellGroup.needs holds these.
    */
   public byte type;
   public int value;

   public SkillEntry(byte type, int value) {
      this.type = type;
      this.value = value;
   }
}
