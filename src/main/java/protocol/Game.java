package protocol;

import com.silvershield.onepiece.GameMidlet;

/**
 * The screens of the game and what they put before the player: menus and dialogs.
 */
public final class Game {
    public static Panel idleScreen = new Panel();
    public static Panel mapScreen = new Panel();
    public static Panel inventoryScreen = new Panel();
    public static Panel storageScreen = new Panel();
    /** Made when the player first opens the points screen. */
    public static Panel pointsScreen;
    /**
     * Another name for inventoryScreen, so both reach the same widgets.
     */
    public static Panel inventoryView = inventoryScreen;
    /** The player is on the map. */
    public static Panel currentScreen = mapScreen;

    public static Dialog pendingDialog;
    public static ObjectList pendingMenu;
    public static String menuText;
    /** The menu must be answered: no way out by the back key. */
    public static boolean menuLocked;
    public static int menuNpcId;
    /** Floating texts only of hits on the player. */
    public static boolean ownHitsOnly;

    static {
        // the capacity gauge of each list screen
        inventoryScreen.widgets.add(new Widget((byte) 7));
        storageScreen.widgets.add(new Widget((byte) 7));
    }

    /**
     * Clears a pending dialog, so only one of the two waits for an answer. Every option must be a
     * Label. The menu prints as the text, a colon and the options joined by " | ", e.g. "Ship:
     * Sail | Dock".
     */
    public static void showMenu(String text, ObjectList options, boolean locked) {
        pendingDialog = null;
        pendingMenu = options;
        menuText = text;
        menuLocked = locked;
        StringBuffer line = new StringBuffer(text).append(':');
        for (int i = 0; i < options.size(); i++) {
            line.append(i == 0 ? " " : " | ").append(((Label) options.get(i)).text);
        }
        GameMidlet.show("menu", line.toString());
    }

    /**
     * Keeps the NPC id before showing the menu.
     */
    public static void showListMenu(String text, boolean locked, int npcId, ObjectList options) {
        menuNpcId = npcId;
        showMenu(text, options, locked);
    }

    /**
     * The counterpart of showMenu: it clears a pending menu.
     */
    public static void showDialog(Dialog dialog) {
        pendingMenu = null;
        pendingDialog = dialog;
        GameMidlet.show("dialog", dialog.title + ": " + dialog.text);
    }

    /** Shows the inventory's new capacity on its gauge. */
    public static void updateCapacity() {
        // Every kind 7 widget of the inventory screen gets the capacity; the storage gauge is left
        // as it was.
        for (int c = 0; c < inventoryScreen.widgets.size(); c++) {
            Widget w = (Widget) inventoryScreen.widgets.get(c);
            if (w.kind == 7) {
                w.value = World.inventoryCapacity;
            }
        }
    }
}
