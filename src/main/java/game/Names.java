package game;

/** Names of the items a quest asks to collect, by index. */
public class Names {
    public static String[] list = new String[0];
}
