package client;

/** The account's membership tier; items of type 3 ask for more than it. */
public class Membership {
   /**
    * Starts at 0 until set; items of type 3 are compared against it.
    */
   public static int tier;
}
