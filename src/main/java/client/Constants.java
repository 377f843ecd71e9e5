package client;

/** Texts the game shows. */
public class Constants {
   /**
    * A space, then a plus; keep the leading space when joining it to other text.
    */
   public static final String levelSeparator = " +";
   public static final String systemTitle = "System";
   public static final String welcomeTitle = "Welcome";
   public static final String welcomeText = "Welcome to the Grand Line!";
   public static final String loginNotice = "Talk to the captain to begin your voyage.";
}
