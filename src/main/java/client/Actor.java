package client;

/** A being on the map: the player, other players (type 0) and creatures (type 1). */
public class Actor {
   public short id;
   public byte type;
   public String name;
   public byte kind;
   public byte role;
   public int side;
   public int x;
   public int y;
   public int height;
   public int facing;
   public int direction;
   public int state;
   public int targetX;
   public int targetY;
   public boolean removed;
   public boolean ready;
   public boolean dying;
   public long deathTime;
   public Actor killer;
   public short level;
   public short xp;
   public short bonusXp;
   public short upgrade;
   public int hp;
   public int maxHp;
   public int mp;
   public int maxMp;
   public int damage;
   public ItemSlot equipment;
   public short linkId;
   public byte group;
   public byte spawnEffect;

   /** The newest actor with this id and type, or null. */
   public static Actor find(int id, byte type) {
      for (int i = Game2.actors.size() - 1; i >= 0; i--) {
         Actor a = (Actor) Game2.actors.get(i);
         if (a.id == id && a.type == type) {
            return a;
         }
      }
      return null;
   }

   public boolean isGone() {
      return removed || dying;
   }

   public boolean isCreature() {
      return type == 1;
   }

   /** Walks through a portal: faces the way out and heads for the spot on the other side. */
   public void teleport(byte way, int toX, short toY) {
      facing = way;
      targetX = toX;
      targetY = toY;
   }

   public void die(Actor by) {
      dying = true;
      deathTime = System.currentTimeMillis();
      killer = by;
   }

   /** Keeps hp and mp within their new maximums. */
   public void refresh() {
      if (hp > maxHp) {
         hp = maxHp;
      }
      if (mp > maxMp) {
         mp = maxMp;
      }
   }

   /** On the phone this redrew the name label's image; images have no counterpart here. */
   public void updateName() {
   }
}
