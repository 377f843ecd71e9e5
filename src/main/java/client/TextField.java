package client;

/** A field the player types into. */
public class TextField {
   /**
    * Set only by the constructor. No method here changes it.
    */
   private String text;

   public TextField(String text) {
      this.text = text;
   }

   public String getText() {
      return text;
   }
}
