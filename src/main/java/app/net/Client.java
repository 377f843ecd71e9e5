package app.net;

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

    public static void closeDialog() {
        dialogs.close();
    }
}
