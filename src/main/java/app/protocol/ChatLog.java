package app.protocol;

/** The message log, and the name of the map over it. */
public class ChatLog {
    public static String mapName = "";
    /** The message log, newest first. */
    public static ObjectList messages = new ObjectList();
    /** The speed list: whether it shows, its selection and how long it stays. */
    public static boolean enabled;
    public static int selectedIndex = -1, timeout;
    /** The server and the channel the player is on, and the server's times. */
    public static Channel channelA = new Channel(), channelB = new Channel();
    public static int timeA, timeB;
    public static byte flagT;

    public static void show(String text, Flags3 color) {
        add(text, color);
    }

    /** Adds a message to the log and shows it. */
    public static void add(MessageBuilder message) {
        messages.insert(message, 0);
        com.silvershield.onepiece.GameMidlet.show("info", message.text);
    }

    public static void add(String text, Flags3 color) {
        MessageBuilder message = new MessageBuilder(text, (byte) 1);
        message.setColor(color);
        add(message);
    }
}
