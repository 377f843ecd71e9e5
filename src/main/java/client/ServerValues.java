package client;

/** Values the server sets (data section 8). */
public class ServerValues {
   /**
    * All three stay 0 until data section 8 sets them.
    */
   public static short baseValue;
   public static short maxValue;
   public static short stepValue;
}
