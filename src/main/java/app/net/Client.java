/*
 * Holds the client's shared state as static fields: screens, panels, the dialog layer, time values
 * and the text now before the player. Most methods keep what they show in a field (message,
 * shownNotice, shownPanel, capacityText, dialogOptions), so these fields hold the last value
 * shown. Prompts and menus all go through the single Dialogs instance, so a new one replaces the
 * last. reset closes that layer and drops any open trade or stall window.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The client's screens and the map now shown. */
public class Client {
    public static GameMap map = new GameMap();
    public static MapView mapView = new MapView();
    public static LoginScreen loginScreen = new LoginScreen();
    public static ItemScreen itemScreen = new ItemScreen();
    public static Object currentScreen;
    public static Dialogs dialogs = new Dialogs();
    public static ZoneBar zoneBar = new ZoneBar();
    /** Low-end phones skip scenery effects. */
    public static boolean simpleMode;
    /** Playing without the server: other players are not shown. */
    public static boolean offline;
    public static boolean busy;
    /**
     * At start this is the same GameMap object as map; assigning a new map later leaves world
     * pointing at the old one.
     */
    public static GameMap world = map;
    public static long serverOffset;
    /**
     * Read once, when the class is first initialized.
     */
    public static long localTime = System.currentTimeMillis();
    public static ChatBox chat = new ChatBox();
    public static Assets assets = new Assets();
    public static Lobby lobby = new Lobby();
    public static ScreenPanel panel = new ScreenPanel(ScreenMode.DEFAULT, (byte) 0);
    public static Object pending;
    public static GameScreen gameScreen = new GameScreen("game");
    public static GameScreen overlayScreen = new GameScreen("overlay");
    /**
     * Starts as gameScreen; overlayScreen is a separate instance.
     */
    public static GameScreen screen = gameScreen;
    public static Panel itemPanel = new Panel();
    public static Hud hud = new Hud();
    public static MainScreen mainScreen = new MainScreen();
    public static Object selectScreen = NpcPanel.getInstance();
    public static DataLoader dataLoader = new DataLoader();
    public static WorldView worldView = new WorldView();
    public static Camera camera = new Camera();
    /** The data tables are already loaded: a new data load skips them. */
    public static boolean dataCached;
    public static ObjectList effects = new ObjectList();
    public static Dialog pendingDialog;
    public static Dialog dialog;
    public static Object canvas = "canvas";
    public static Session session = new Session();
    public static ObjectList playerEntries = new ObjectList();
    public static int frameCount;
    public static ShopWindow shopWindow = new ShopWindow();
    public static MapPanel mapPanel = new MapPanel();
    public static Object layout = "default";
    public static long timeOffset;
    public static int lineHeight = 12;
    public static ChatView chatArea = new ChatView();
    public static ClanPanel clanPanel;
    public static Object activePanel;
    public static Object infoPanel = "info";
    /**
     * The same Hud object as hud, not a copy.
     */
    public static Hud rootScreen = hud;
    public static ChoiceDialog choiceDialog;
    /**
     * Read when the class initializes; a later change to GameMidlet.appNetHandler does not reach
     * this field.
     */
    public static BasePacketHandler commandListener = GameMidlet.appNetHandler;

    public static final ClientState STATE_NONE = new ClientState("none");
    public static final ClientState STATE_WORLD = new ClientState("world");
    public static final ClientState STATE_GAME = new ClientState("game");
    public static final ClientState STATE_SHOP = new ClientState("shop");
    /**
     * Typed Object, and starts at STATE_NONE.
     */
    public static Object state = STATE_NONE;
    public static ClientState tradePartner;

    public static ObjectList dialogOptions;
    public static Object dialogCallback;
    public static String capacityText;
    /** The message, notice and text panel now before the player. */
    public static String message;
    public static String shownNotice;
    public static RawData shownPanel;

    /**
     * A prompt with value 0 and type 0; the options are also kept in dialogOptions.
     */
    public static void showChoiceDialog(String text, ObjectList options, boolean closable) {
        dialogOptions = options;
        dialogs.showPrompt(options, text, 0, (byte) 0, closable, 0, false);
    }

    /**
     * The time is shown in the text, so "Go?" with time 30 reads "Go? (30)". It is also passed as
     * the prompt value, with the timed flag set.
     */
    public static void showTimedChoiceDialog(String text, boolean closable, int time, ObjectList options) {
        dialogOptions = options;
        dialogs.showPrompt(options, text + " (" + time + ")", time, (byte) 0, closable, 0, true);
    }

    public static void showNotice(Notice notice) {
        shownNotice = notice.title + ": " + notice.text;
        GameMidlet.show("notice", shownNotice);
    }

    /** The bag's fill, as the item screen shows it. */
    public static void updateCapacity() {
        // For example, 5 items with inventorySize 20 give "5/20".
        capacityText = GameData.inventory.size() + "/" + GameData.inventorySize;
    }

    public static void addEffect(Effect2 effect) {
        effects.add(effect);
    }

    public static void onDataLoaded() {
        dataCached = true;
    }

    public static void show(Dialog d) {
        // The dialog is stored before show is called, so dialog already refers to it while it is
        // being shown.
        dialog = d;
        d.show();
    }

    public static void showPanel(RawData data) {
        shownPanel = data;
        GameMidlet.show("panel", data.text);
    }

    public static void showMessage(String text) {
        message = text;
        GameMidlet.show("message", text);
    }

    public static void addPlayerEntry(PlayerEntry entry) {
        playerEntries.add(entry);
    }

    public static void showMenu(String title, ItemList menu, boolean closable) {
        dialogs.showMenu(menu, 0, title);
    }

    /** Back to the map: no dialog, trade or stall stays open. */
    public static void reset() {
        // Closing the dialog layer first also clears GameMidlet's options if they still belong to
        // that dialog.
        closeDialog();
        StallWindow.instance = null;
        TradeWindow.instance = null;
    }

    public static ChoiceDialog createChoiceDialog(String[] choices, String title, short unitCode) {
        return new ChoiceDialog(choices, title, unitCode);
    }

    /** Shows the dialog from its first page; its OK (action 3) turns to the next. */
    public static void openDialog(InfoDialog d) {
        // Points the shared Actor prompt steps at this dialog's lines and rewinds them to the
        // first step, then offers only the OK entry as an option.
        Actor.promptSteps = d.lines;
        Actor.promptStep = 0;
        GameMidlet.show("dialog", d.toString());
        ObjectList shown = new ObjectList();
        shown.add(d.ok);
        GameMidlet.showOptions(shown);
    }

    public static void showConfirm(String text, ObjectList options, boolean closable) {
        // Same as showChoiceDialog, but with type 1, and dialogOptions is left unchanged.
        dialogs.showPrompt(options, text, 0, (byte) 1, closable, 0, false);
    }

    public static void showNotice(String text) {
        shownNotice = text;
        GameMidlet.show("notice", text);
    }

    public static void closeScreen() {
        currentScreen = null;
    }

    public static void openScreen(Object screen) {
        currentScreen = screen;
    }

    public static void closeDialog() {
        dialogs.close();
    }
}
