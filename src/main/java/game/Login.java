package game;

/** Login progress and the map entry it waits for. */
public class Login {
    public static boolean pending;
    public static int state;
    public static byte mode;
    public static short delay;
    public static boolean ready;
}
