package client;

/** A Popup window; current is the one on screen, null when none. */
public class Popup {
   /**
    * A single static slot, so only one popup is tracked at a time.
    */
   public static Popup current;
}
