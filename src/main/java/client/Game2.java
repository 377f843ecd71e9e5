package client;

import com.silvershield.onepiece.GameMidlet;

/** The world on screen: actors, map objects, effects, floating texts and the packet queue. */
public class Game2 {
   public static World player;
   public static ObjectList actors = new ObjectList();
   public static ObjectList mapObjects = new ObjectList();
   public static ObjectList effects = new ObjectList();
   public static ObjectList texts = new ObjectList();
   /** Packets that wait for the game loop (BaseCanvas.tick). */
   public static ObjectList packetQueue = new ObjectList();
   public static boolean showEffects = true;
   public static boolean eventEnabled;
   public static boolean featureEnabled;
   public static boolean extraEnabled;
   /** Chat lines on screen: 0 or 12. */
   public static int displayMode;
   /** Whether xp gains are written in the chat too. */
   public static boolean logXp = true;
   public static int selectedIndex;
   public static Actor selection;
   public static int menuIndex;

   /**
    * There is no duplicate check, so the same actor can be added twice.
    */
   public static void addActor(Actor actor) {
      actors.add(actor);
   }

   public static void removeActor(short id, byte type) {
      Actor actor;
      // Removes every actor with this id and type, duplicates included, and ends once none is
      // found.
      while ((actor = Actor.find(id, type)) != null) {
         actors.remove(actor);
      }
   }

   public static Effect addEffect(short id, int delay, int x, int y, byte facing, Object data) {
      Effect e = new Effect(id, delay, x, y, facing, data);
      effects.add(e);
      return e;
   }

   /** An effect that follows the actor with this id. */
   public static void addTrackedEffect(short id, int delay, int x, int y, short targetId, int side, byte facing, Object data) {
      // Added to the effects list first, then told whom to follow and on which side.
      Effect e = addEffect(id, delay, x, y, facing, data);
      e.targetId = targetId;
      e.side = side;
   }

   public static void showFloatingText(String text, int x, int y, byte color) {
      // Kept in the list of texts and also shown at once.
      texts.add(new FloatingText(text, x, y, color));
      GameMidlet.show("float", text);
   }
}
