package client;

/** A DialogBox window; current is the one on screen, null when none. */
public class DialogBox {
   /**
    * Null when no dialog is open; check before use.
    */
   public static DialogBox current;
}
