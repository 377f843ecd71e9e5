package client;

/** Item ids of the inventory's two groups (data section 19). */
public class Inventory {
   /**
    * Both start empty rather than null, until section 19 is read.
    */
   public static short[] primaryIds = new short[0];
   public static short[] secondaryIds = new short[0];
}
