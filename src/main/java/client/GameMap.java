package client;

/** The map the player is on. */
public class GameMap {
   /**
    * Id of the current map; 0 until set.
    */
   public short id;
   public int width;
}
