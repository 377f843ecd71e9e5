package app.protocol;

/** The game's screens and the state they share. */
public class Game {
    public static MenuPanel menu = new MenuPanel();
    public static MenuPanel menuPanel = menu;
    public static Object mode;
    public static EmoteList emotes = new EmoteList();
    public static LoginForm loginForm = new LoginForm();
    public static MapState map = new MapState();
    public static MapView mapView = new MapView();
    public static boolean simpleMode;
    public static Loader loader = new Loader();
    /** The dialog box. */
    public static Dialog dialog = new Dialog();
    public static Canvas canvas = new Canvas();
    public static boolean connecting;
    /** Who gets the player's choices in menus and windows: the packet handler. */
    public static BaseCanvas listener, parentCanvas;
    /** The profile shown last. */
    public static ActorEvent shownProfile;
    public static Object currentScreen;
    public static Screen mainScreen = new Screen("main");
    public static LoadingState popup;
    public static Form form;
    public static Header header = new Header();
    public static MiniMap miniMap = new MiniMap();
    public static ChatPanel chat = new ChatPanel();
    public static EquipScreen equipScreen = new EquipScreen();
    public static GameScreen gameScreen = new GameScreen();
    public static LoginForm loginScreen = loginForm;
    public static ServerScreen serverScreen = new ServerScreen();
    public static MapLoader mapLoader = new MapLoader();
    public static View view = new View();
    public static RawDataHandler rawDataHandler = new RawDataHandler();
    public static DialogView pendingDialog;
    public static boolean reconnecting;
    public static Object shownPopup;
    public static ChatSession chatSession;
    public static MainMenu mainMenu = new MainMenu();
    public static Screen chatScreen = new Screen("chat");
    public static String defaultLabel = "Loading";
    public static FontInfo fontInfo = new FontInfo();
    public static int rowHeight = 14;
    /** The server's clock less the phone's, in ms. */
    public static long serverTimeOffset;
    public static TimedMenu menuResult;
    public static MapState mapState = map;
    public static Configuration config = new Configuration();
    public static LoadingState loadingState;
    public static Form searchForm;
    public static SoundQueue soundQueue;
    public static Fader fader = new Fader();
    /** The game's tick count: one a frame. */
    public static long tick;
    public static String accountName = "";
    /** The window open last. */
    public static Object opened;

    public static void closeDialog() {
        dialog.close();
    }

    public static void closeDialogs() {
        dialog.close();
        popup = null;
    }

    /** Puts a dialog before the player. */
    public static void showDialog(Object page) {
        dialog.show(page);
    }

    /** Puts a popup before the player. */
    public static void showPopup(Object popup) {
        shownPopup = popup;
        com.silvershield.onepiece.GameMidlet.show("popup", String.valueOf(popup));
    }

    public static void showAlert(String text) {
        showPopup(text);
    }

    /** The game data is loaded: the loading screen gives way to the screen before it. */
    public static void onDataReady() {
        loader.active = false;
    }

    /** Closes the windows over the map. */
    public static void clearView() {
        closeDialogs();
        currentScreen = mainScreen;
    }

    /** Puts a message and its options before the player. */
    public static void openMenu(String text, ObjectList options, boolean modal) {
        menu.showWithTitle(options, 1, text);
    }

    public static void showMessage(String text) {
        com.silvershield.onepiece.GameMidlet.show("message", text);
    }

    /** Opens a window over the map. */
    public static void open(Object window) {
        opened = window;
        currentScreen = window;
        com.silvershield.onepiece.GameMidlet.show("window", String.valueOf(window));
    }

    public static ListDialog createList(String title, ObjectList rows) {
        return new ListDialog(title, rows);
    }

    public static ObjectList createOptions(ObjectList options) {
        return options;
    }

    public static void display(Object page) {
        open(page);
    }

    /** Stops the music; sound has no counterpart here. */
    public static void stopSound() {
    }

    public static void showMenu(String text, ObjectList options, boolean modal) {
        menu.showWithTitle(options, 1, text);
    }

    public static void showNotice(String text) {
        com.silvershield.onepiece.GameMidlet.show("notice", text);
    }

    /** Puts a question with its options before the player. */
    public static void showDialog(String text, ObjectList options, boolean modal) {
        menu.showWithTitle(options, 1, text);
    }

    /** Puts a text screen before the player: its first page shows, its command turns to the next (menuItemLoaded 3). */
    public static void showMenu(MenuBuilder screen) {
        currentScreen = screen;
        Actor.npcitems = screen.lines;
        Actor.selectedSkillIndex = 0;
        com.silvershield.onepiece.GameMidlet.show("screen", screen.toString());
        com.silvershield.onepiece.GameMidlet.showOptions(ObjectList.of(new Object[]{screen.command}).items);
    }

    public static TimedMenu createMenu(String[] options, String prompt, short seconds) {
        TimedMenu m = new TimedMenu(options, prompt, seconds);
        com.silvershield.onepiece.GameMidlet.show("menu", m.toString());
        return m;
    }

    /** Shows another player's profile. */
    public static void post(ActorEvent profile) {
        shownProfile = profile;
        com.silvershield.onepiece.GameMidlet.show("profile", profile.toString());
    }
}
