package client;

/** A creature the server spawns (actor type 1), made from its NpcInfo. */
public class PlayerLookup extends Actor {
   public byte mode;
   public Actor attachment;
   public boolean moving;
   public ObjectList path;
   public Actor target;

   /** A creature of the given kind, or null when the monster table does not know the kind. */
   public static Actor create(short id, short x, short y, short objectId) {
      NpcInfo info = (NpcInfo) NpcInfo.table.get("" + objectId);
      if (info == null) {
         return null;
      }
      PlayerLookup p = new PlayerLookup();
      p.type = 1;
      p.id = id;
      p.x = x;
      p.y = y;
      p.name = info.name;
      p.mode = info.kind;
      p.height = info.height;
      p.spawnEffect = info.spawnEffect;
      return p;
   }

   /** Lets go of what the creature carries. */
   public void detach() {
      attachment = null;
   }
}
