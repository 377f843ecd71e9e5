package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The chat area, with the notice of the map above it. */
public class Chat {
    public static String notice = "";
    /** Lines the chat area shows: few in the plain format, more in the wide one (mode 12). */
    public static int visibleLines = 3;
    public static int scroll;
    public static int flashTime;
    public static int flashIndex;
    public static boolean hasTargets;
    public static InfoLine primaryInfo = new InfoLine();
    public static InfoLine secondaryInfo = new InfoLine();
    public static int currentPoints;
    public static int totalPoints;
    public static byte bonusLevel;
    public static int selectedIndex = -1;
    public static int timeout;
    public static ObjectList hpBarTab = new ObjectList();
    public static ObjectList mpBarTab = new ObjectList();
    public static Object targetTab;
    public static Object tabA;
    public static Object tabB;
    public static Object tabC;

    /** The lines shown in the chat area, oldest first. */
    public static ObjectList lines = new ObjectList();

    /** Keeps a line and puts it before the player. */
    public static void put(String kind, String text) {
        lines.add(text);
        GameMidlet.show(kind, text);
    }

    public static void resetView() {
        scroll = 0;
    }

    public static void refreshView() {
        visibleLines = Game.mode == 12 ? 8 : 3;
    }

    /** Server names shown in the chat's server list. */
    public static ObjectList servers = new ObjectList();

    public static void addInfo(ServerInfo info) {
        servers.add(info);
    }

    public static void showMessage(String text, Colors color) {
        put("message", text);
    }

    public static void add(String text, Colors color) {
        put("chat", text);
    }

    public static void addMessage(String text, Colors color) {
        put("chat", text);
    }

    public static void addItemMessage(Item item) {
        put("chat", item.name + " x" + item.stack);
    }

    public static void show(String text, Colors color) {
        put("chat", text);
    }
}
