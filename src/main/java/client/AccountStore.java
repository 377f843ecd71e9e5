package client;

import java.io.IOException;
import com.silvershield.onepiece.GameMidlet;

/** Saves the server's tables and the account in the phone's records. */
public class AccountStore {

   public static void save(byte[] data, String name) {
      GameMidlet.saveRecord(name, data);
   }

   /** The record "login": the user and password the player entered. */
   public static void saveLogin(String user, String password) {
      saveTexts("login", new String[]{user, password});
   }

   /** The record "name": the player's name. */
   public static void saveName(String name) {
      saveTexts("name", new String[]{name});
   }

   private static void saveTexts(String record, String[] texts) {
      try {
         save(GameMidlet.payload(texts), record);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
