package client;

/** The player's items by group. */
public class ItemUtil {
   /**
    * Four shared lists, made once when the class loads.
    */
   public static ObjectList weapons = new ObjectList();
   public static ObjectList armors = new ObjectList();
   public static ObjectList rings = new ObjectList();
   public static ObjectList others = new ObjectList();
}
