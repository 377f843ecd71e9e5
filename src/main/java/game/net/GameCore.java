package game.net;

// The game's screens and the map that is shown.
public final class GameCore {
    public static int originX = Display.width / 2;
    public static int originY = Display.height / 2;
    // as a widget of a panel: its kind and the value it shows
    public int kind;
    public int value;
    public static Dialog dialog = new Dialog();
    public static Screen currentScreen;
    public static ListScreen listScreen = new ListScreen();
    public static EntryForm entryForm = new EntryForm();
    public static GameMap map = new GameMap();
    public static Scene scene = new Scene();
    public static Hud hud = new Hud();
    public static boolean lowEndDevice;
    public static boolean lowGraphics;
    public static GameMap currentMap = map;
    public static EntryForm loginForm = entryForm;
    public static long localTime = System.currentTimeMillis();
    public static long timeOffset;
    public static MessageLog messageLog = new MessageLog();
    public static Menu menu = new Menu();
    public static Dialog activeDialog;
    public static Panel panel;
    public static InfoPanel infoPanel;
    public static Header header = new Header();
    public static Object root = "root";
    public static MessageLog chat = new MessageLog("chat");
    public static Screen openPanel;

    public static void closeMenus() {
        dialog.close();
        panel = null;
    }

    public static void openPanel(Screen screen) {
        openPanel = screen;
        currentScreen = screen;
        com.silvershield.onepiece.GameMidlet.show("panel", screen.title);
    }

    public static void closeMenu() {
        dialog.close();
    }
}
