package client;

/** Whether the player is in the game: spawns count only then. */
public class Session {
   /**
    * Defaults to false, so the player counts as out of the game until set.
    */
   public static boolean connected;
}
