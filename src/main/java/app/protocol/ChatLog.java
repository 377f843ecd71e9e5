package app.protocol;

/** The message log, and the name of the map over it. */
public class ChatLog {
    public static String mapName = "";
    /** The message log, newest first. */
    public static ObjectList messages = new MessageLog();
    public static String mapTitle = "";
    public static byte mode, filter;
    /** Per stat: its id and its value. */
    public static byte[][] stats = {{0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 0}};
    public static short boundsX, boundsY, boundsWidth, boundsHeight;
    /** The speed list: whether it shows, its selection and how long it stays. */
    public static boolean enabled;
    /**
     * selectedIndex starts at -1, with nothing selected.
     */
    public static int selectedIndex = -1, timeout;
    /** The server and the channel the player is on, and the server's times. */
    public static Channel channelA = new Channel(), channelB = new Channel();
    public static int timeA, timeB;
    public static byte flagT;

    public static void show(String text, TextColor color) {
        add(text, color);
    }

    public static void setMode(byte m) {
        mode = m;
    }

    /** Adds a message to the log, which shows it. */
    public static void add(MessageBuilder message) {
        // Inserting at 0 keeps the newest message first.
        messages.insert(message, 0);
    }

    public static void add(String text, TextColor color) {
        // Every plain text added this way gets kind 1.
        MessageBuilder message = new MessageBuilder(text, (byte) 1);
        message.setColor(color);
        add(message);
    }
}
