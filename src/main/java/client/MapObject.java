package client;

/** A thing placed on the map, such as a portal an actor stands by. */
public class MapObject {
   /**
    * Both start at 0 until whoever places the object sets them.
    */
   public short id;
   public int x;
}
