package client;

/** A group of the player's spell table: from which level, the xp per level, what it asks. */
public class SpellGroup {
   public byte index;
   public short minLevel;
   public short xpPerLevel;
   public String name;
   public SkillEntry[] needs;

   /**
    * needs is stored as given, not copied, so later changes to that array show here.
    */
   public SpellGroup(byte index, short minLevel, short xpPerLevel, String name, SkillEntry[] needs) {
      this.index = index;
      this.minLevel = minLevel;
      this.xpPerLevel = xpPerLevel;
      this.name = name;
      this.needs = needs;
   }
}
