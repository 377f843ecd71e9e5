package game;

/** Chat line kinds. */
public class ChatFlags {
    /**
     * The flag ChatLog.showAction passes for its lines.
     */
    public static final int INFO_FLAG = 1;
}
