/*
 * Holds the game's screens and what is on them as static fields, starting with STATE_PLAY as the
 * current state, screen and panel. The show methods store what is shown and pass its text under a
 * key to GameMidlet.show. Menus also hand their list to MenuItem.offer, and closeMenu clears both
 * menu lists, removing their options from GameMidlet only when one of them is on screen.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;

// The screens the game shows and which one is on.
public final class Client {
    public static Panel STATE_MENU = new Panel("menu");
    public static Panel STATE_PLAY = new Panel("play");
    public static Panel STATE_INVENTORY = new Panel("inventory");
    public static Panel STATE_STORAGE = new Panel("storage");
    public static Panel STATE_POINTS = new Panel("points");
    public static Panel state = STATE_PLAY;
    public static Panel gameScreen = STATE_PLAY;
    public static Panel panelScreen = STATE_INVENTORY;
    public static Panel currentScreen = gameScreen;
    public static Panel worldView = gameScreen;
    /**
     * Copied from GameCore once, at class initialisation; a later reassignment of GameCore.hud,
     * map or scene is not followed here.
     */
    public static Hud hud = GameCore.hud;
    public static Panel activePanel = STATE_PLAY;
    public static ItemList menu;
    public static ItemList valueMenu;
    public static boolean ownHitsOnly;
    public static Dialog dialog;
    public static String menuTitle;
    public static boolean busy;
    public static BattleView battleView = new BattleView();
    public static Object display = "display";
    public static Session session = new Session();
    public static CharacterInfo info;
    public static String message;
    public static GameMap world = GameCore.map;
    public static Scene screen = GameCore.scene;
    public static Panel mainScreen = new Panel("main");
    public static boolean lowMemory;
    public static Panel battlePanel;
    public static ChoiceItem bagChoice;
    public static DataPanel dataPanel;
    public static String serverName;
    public static long tick;
    public static ScreenStack screenStack = new ScreenStack();
    public static Object shown;

    public static TradeDialog createTradeDialog(String title, ItemList offers) {
        return new TradeDialog(title, offers);
    }

    public static OptionMenu createOptionMenu(ItemList options) {
        return new OptionMenu(options);
    }

    // Puts a dialog, menu or panel before the player.
    public static void show(Object what) {
        // Stored before its text is read, so a null argument is recorded and then toString throws.
        shown = what;
        GameMidlet.show("dialog", what.toString());
    }

    public static void open(Object dialog) {
        show(dialog);
    }

    public static void showChoices(String title, ItemList list, boolean closable) {
        showMenu(title, list, closable);
    }

    public static void closeDataPanel() {
        // Resets the panel first; with none open, only the field is cleared.
        if (dataPanel != null) {
            dataPanel.reset();
        }
        dataPanel = null;
    }

    public static void showMessage(String text) {
        message = text;
        GameMidlet.show("message", text);
    }

    public static void showInfo(CharacterInfo info) {
        Client.info = info;
        GameMidlet.show("info", info.toString());
    }

    public static void closeMenu() {
        // the menus closed take their options away, when they are the ones on screen
        if (GameMidlet.options == menu || GameMidlet.options == valueMenu) {
            GameMidlet.showOptions(null);
        }
        // Both lists are dropped whichever one was open, then GameCore closes its own menu.
        menu = null;
        valueMenu = null;
        GameCore.closeMenu();
    }

    public static void showMenu(String title, ItemList list, boolean closable) {
        // Replaces any earlier plain menu but leaves valueMenu set; closeMenu is what clears both.
        menu = list;
        menuTitle = title;
        GameMidlet.show("menu", title + ": " + list);
        MenuItem.offer(list);
    }

    public static void showMenuWithValue(String title, boolean closable, int value, ItemList list) {
        valueMenu = list;
        menuTitle = title;
        // For example, title "Sell" with value 3 shows "Sell (3): " followed by the list.
        GameMidlet.show("menu", title + " (" + value + "): " + list);
        MenuItem.offer(list);
    }

    public static void showDialog(Dialog dialog) {
        Client.dialog = dialog;
        // A null title shows only the text; otherwise it reads "title: text".
        GameMidlet.show("dialog", dialog.title == null ? dialog.text : dialog.title + ": " + dialog.text);
    }

    // The storage panel shows the inventory's size: it follows the new capacity.
    public static void updateCapacity() {
        // Sets the full flag once the count reaches capacity, e.g. 20 items at capacity 20; it
        // never clears the flag when room returns.
        if (GameData.inventory.size() >= GameData.inventoryCapacity) {
            GameData.inventoryFull = true;
        }
    }
}
