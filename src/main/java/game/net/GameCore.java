package game.net;

import com.silvershield.onepiece.GameMidlet;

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
    public static Screen mapScreen = new Screen("Map");
    public static MainScreen mainScreen = new MainScreen();
    // the screen whose widgets show items and counters: the main screen
    public static ItemScreen itemScreen = mainScreen;
    public static Dialog popupMenu = dialog;
    public static int serverIndex;
    public static MessageLog chatPanel = chat;
    public static Screen screen = mapScreen;
    public static Object dialogShown;
    public static MenuList serverMenu;
    public static boolean autoMode;
    public static long currentTime = System.currentTimeMillis();
    // the message box's text
    public static String message;

    public static void showDialog(RewardDialog dialog) {
        dialogShown = dialog;
        GameMidlet.show("dialog", dialog.toString());
    }

    public static void showItemDialog(RewardDialog dialog) {
        showDialog(dialog);
    }

    public static boolean isAutoMode() {
        return autoMode;
    }

    public static void showMessage(String text) {
        message = text;
        // the box's lines, on the one line the screen prints
        GameMidlet.show("message", text.replace('\n', ' '));
    }

    // A chat line from the server.
    public static void addMessage(String text, boolean system, short color, Object sender) {
        Chat.addMessage(text, color);
    }

    // The server menu: the news first, then one option per server.
    public static MenuList buildServerMenu(String[] servers, String news, short flags) {
        MenuList menu = new MenuList();
        for (int i = 0; i < servers.length; i++) {
            menu.addItem(new MenuItem(servers[i], 0, i, null));
        }
        GameMidlet.show("menu", news + ": " + menu);
        return menu;
    }

    public static void closeMenus() {
        Client.closeMenu();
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
