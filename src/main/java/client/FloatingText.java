package client;

/** Text that rises over the map, such as the xp an actor gains. */
public class FloatingText {
   public String text;
   public int x;
   public int y;
   public byte color;

   /**
    * Kept as given; color is a byte, so not a full RGB value.
    */
   public FloatingText(String text, int x, int y, byte color) {
      this.text = text;
      this.x = x;
      this.y = y;
      this.color = color;
   }
}
