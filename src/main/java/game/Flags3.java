package game;

/** Chat line kinds. */
public class Flags3 {
    public static final int INFO_FLAG = 1;
}
