package client;

/** A creature the server spawns (actor type 1), made from its NpcInfo. */
public class Creature extends Actor {
   public byte mode;
   public Actor attachment;
   public boolean moving;
   public ObjectList path;
   public Actor target;

   /** A creature of the given kind, or null when the monster table does not know the kind. */
   public static Actor create(short id, short x, short y, short kind) {
      // Looked up by kind as a string key, so kind 4 is "4".
      NpcInfo info = (NpcInfo) NpcInfo.table.get("" + kind);
      if (info == null) {
         return null;
      }
      Creature c = new Creature();
      // Always type 1; a null return means the kind is unknown and nothing was made.
      c.type = 1;
      c.id = id;
      c.x = x;
      c.y = y;
      c.name = info.name;
      c.mode = info.kind;
      c.height = info.height;
      c.spawnEffect = info.spawnEffect;
      return c;
   }

   /** Lets go of what the creature carries. */
   public void detach() {
      attachment = null;
   }
}
