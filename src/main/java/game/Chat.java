/*
 * Keeps the server list and the chat lines in static vectors and sends each addition to
 * GameMidlet.show under a tag. Both show overloads pass through addMessage, so each chat line is
 * added in one place.
 */
package game;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

/** The chat box and the server list it shows before login. */
public class Chat {
    public static Vector servers = new Vector();
    public static Vector lines = new Vector();
    public static int pointsCurrent;
    public static int pointsMax;
    public static Room primaryRoom = new Room();
    public static Room secondaryRoom = new Room();
    public static byte bonusType;
    public static String areaTitle = "";
    public static byte setting;
    /** The rank notices, newest first. */
    public static ItemList notices = new ItemList();
    /**
     * Four rows, each pairing a channel number from 0 to 3 with a second value of 1.
     */
    public static short[][] channels = {{0, 1}, {1, 1}, {2, 1}, {3, 1}};
    public static short boxX;
    public static short boxY;
    public static short boxWidth;
    public static short boxHeight;
    public static byte activeChannel;

    public static void add(ServerInfo info) {
        servers.addElement(info);
        // The server is kept in order of arrival and also shown under the "server" tag with its
        // name.
        GameMidlet.show("server", info.name);
    }

    public static void addMessage(String text, Color color) {
        lines.addElement(text);
        GameMidlet.show("chat", text);
    }

    public static void show(String text, Color color) {
        addMessage(text, color);
    }

    public static void show(Prompt prompt) {
        // A prompt's text goes out in the normal colour.
        addMessage(prompt.text, Color.normal);
    }

    /** Which chat lines the player gets. */
    public static void applySetting(byte value) {
        setting = value;
    }
}
