package client;

/** An effect playing on the map; targetId follows an actor when not -1. */
public class Effect {
   public short id;
   public int delay;
   public int x;
   public int y;
   /**
    * -1 means the effect follows no actor; it is set after creation.
    */
   public short targetId = -1;
   public int side;
   public byte facing;
   public Object data;

   public Effect(short id, int delay, int x, int y, byte facing, Object data) {
      this.id = id;
      this.delay = delay;
      this.x = x;
      this.y = y;
      this.facing = facing;
      this.data = data;
   }
}
