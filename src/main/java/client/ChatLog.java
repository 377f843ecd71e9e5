package client;

import com.silvershield.onepiece.GameMidlet;

/** The chat's conversations: their entries, the one open, and notices shown to the player. */
public class ChatLog {
   public static ObjectList entries = new ObjectList();
   public static ObjectList pending = new ObjectList();
   /**
    * current, last, selected, focus and notice start null until set.
    */
   public static String current;
   public static String last;
   public static String selected;
   public static String focus;
   public static String notice;
   public static int noticeColor;

   /** After the display mode changed the phone laid the chat out again; drawing has no counterpart here. */
   public static void applyDisplayMode() {
   }

   /** On the phone this repainted the chat; drawing has no counterpart here. */
   public static void redraw() {
   }

   /**
    * Keeps the last notice and its color, replacing the one before, then shows it.
    */
   public static void show(String text, int color) {
      notice = text;
      noticeColor = color;
      GameMidlet.show("notice", text);
   }
}
