package client;

import com.silvershield.onepiece.GameMidlet;

/** Sends the client's requests to the server (commands 4001...). */
public class NetworkManager {
   /**
    * Created on the first getInstance call and kept for the life of the program.
    */
   private static NetworkManager instance;
   /** Set when the server's skill table (data section 11) has come. */
   public static boolean skillsLoaded;
   /** Set when the server's name table (data section 26) has come. */
   public static boolean namesLoaded;

   public static NetworkManager getInstance() {
      if (instance == null) {
         instance = new NetworkManager();
      }
      return instance;
   }

   /** 4001: asks the server for something of a group; no caller gives an extra. */
   public void request(byte group, byte what, Object extra) {
      // The extra argument is never sent: the frame holds only two bytes, group and then what.
      GameMidlet.send(4001, new Object[]{Byte.valueOf(group), Byte.valueOf(what)});
   }
}
