package client;

/** Whether a game window is open over the map. */
public class UiManager {
   /**
    * Defaults to false, so no window counts as open until something sets it.
    */
   public static boolean open;
}
