package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// The chat box and the title line of the map.
public final class Chat {
    public static String mapTitle = "";
    public static Vector messages = new Vector();
    public static Vector privateMessages = new Vector();
    public static String currentTab;
    public static String lastSender;
    public static String lastMessage;
    public static String inputText;
    public static String[] tabs = {"All"};
    public static int flashTimer;
    public static BuffIcon[] buffIcons;
    public static Vector friends = new Vector();
    public static Vector icons = new Vector();
    public static byte volume;
    // per setting: id and value
    public static short[][] values = {{0, 0}, {1, 0}, {2, 0}, {3, 0}};
    public static ChatLog log = new ChatLog();
    public static short x;
    public static short y;
    public static short width;
    public static short height;
    public static byte channel;
    public static boolean visible;
    public static int selected = -1;
    public static int timer;
    public static int flashIndex;
    public static Dialog shown;

    public static void addIcon(Item icon) {
        icons.addElement(icon);
    }

    // The volume of the music: sound has no counterpart here, the value is kept.
    public static void setVolume(byte volume) {
        Chat.volume = volume;
    }

    // The tabs follow the chat mode: 12 adds the clan and party tabs.
    public static void resetTabs() {
        if (GameState.chatMode == 12) {
            tabs = new String[]{"All", "Clan", "Party"};
        } else {
            tabs = new String[]{"All"};
        }
        currentTab = tabs[0];
    }

    // Keeps the chat to its last 30 lines.
    public static void refresh() {
        while (messages.size() > 30) {
            messages.removeElementAt(0);
        }
    }

    public static void addMessage(String text, int color) {
        messages.addElement(text);
        GameMidlet.show("chat", text);
    }

    // Tells the player how many of a rare item lie on the ground.
    public static void announceItem(Item item) {
        addMessage(item.name + " x" + item.quantity, Colors.notice);
    }

    public static void show(Dialog dialog) {
        shown = dialog;
        GameMidlet.show("dialog", dialog.text);
    }

    public static void addSystemMessage(String text, int color) {
        addMessage(text, color);
    }
}
