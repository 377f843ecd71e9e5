package client;

/** A Overlay window; current is the one on screen, null when none. */
public class Overlay {
   /**
    * A single static slot, so only one overlay is tracked at a time.
    */
   public static Overlay current;
}
