package client;

/** The game's settings and its screens: login form, chat, menu and dialog. */
public class Game {
   /** The phone's low-graphics setting (fewer effects, fewer waiting packets); off here. */
   public static boolean lowSpec;
   public static GameMap map = new GameMap();
   /**
    * Taken when the class loads, so times count from the first use of Game.
    */
   public static long startTime = System.currentTimeMillis();
   /** Server time less the time the game started. */
   public static long timeOffset;
   public static LoginForm login = new LoginForm();
   public static MessageLog chat = new MessageLog();
   public static Menu menu = new Menu();
   public static DialogBox dialog;
}
