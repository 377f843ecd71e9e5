package client;

import com.silvershield.onepiece.GameMidlet;

/** The player's options, one byte each, in the phone's record "options". */
public class RecordStore {

   /** The option at index; 0 when it was never saved. */
   public static int get(int index) {
      byte[] options = GameMidlet.loadRecord("options");
      // The byte is sign-extended, so a stored 0xFF reads back as -1, not 255.
      return options == null || index >= options.length ? 0 : options[index];
   }
}
