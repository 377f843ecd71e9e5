package protocol;

/**
 * The status lines under the chat: which one flashes, and for how long.
 */
public final class ChatLog {
    public static int flashTimer;
    public static int flashLine;
}
