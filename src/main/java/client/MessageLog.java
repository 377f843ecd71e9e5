package client;

import com.silvershield.onepiece.GameMidlet;

/** The chat window: its lines, the tab shown and how far it is scrolled. */
public class MessageLog {
   public ObjectList messages = new ObjectList();
   public int tab;
   public int scroll;

   public void addMessage(String title, String prefix, String text, byte color, boolean isPrivate) {
      // Title "Crew", prefix "" and text "hi" give "Crew: hi"; color and isPrivate do not enter
      // the line.
      String line = title + ": " + prefix + text;
      messages.add(line);
      GameMidlet.show("chat", line);
   }

   public void select(int tab) {
      this.tab = tab;
   }

   /** Back to the newest line. */
   public void reset() {
      // 0 is the newest line.
      scroll = 0;
   }
}
