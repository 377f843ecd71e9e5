/*
 * Aliases of Client's screens, plus helpers that open menus and dialogs by passing their text to
 * GameMidlet.show; showMessage hands its work to Client.
 */
package game;

import com.silvershield.onepiece.GameMidlet;

/** The game's screens under the names the clan, trade and dialog handlers use. */
public class GameCore {
    public static long currentTime = System.currentTimeMillis();
    public static long serverTimeOffset;
    public static int lineHeight = 14;
    /**
     * Copied from Client.mainScreen when the class loads, so a later reassignment of that field is
     * not followed here.
     */
    public static Screen screen = Client.mainScreen;
    public static Screen currentScreen = screen;
    public static Screen chatScreen = new Screen();
    public static TextPanel textArea = new TextPanel("");
    public static BadgePanel badgePanel;
    public static Object listener = screen;
    public static OptionDialog optionDialog;
    public static DialogBox dialog;

    public static void showMessage(String text) {
        Client.showMessage(text);
    }

    public static OptionDialog createOptionDialog(String[] options, String title, short id) {
        OptionDialog d = new OptionDialog(options, title, id);
        // The menu is shown as soon as it is created, then returned to the caller.
        GameMidlet.show("menu", d.text());
        return d;
    }

    public static void showDialog(DialogBox box) {
        dialog = box;
        GameMidlet.show("dialog", box.text());
    }

    /** Asks the player to confirm with the menu's entries. */
    public static void confirm(String text, MenuList options, boolean modal) {
        // Client.shown is set to these options, so they become what Client records as on display.
        Client.shown = options;
        Screen.showList("menu", text, options);
    }
}
