package game;

/** Set when the next list should be filled without being opened. */
public class Pending {
    public static boolean skipBind;
}
