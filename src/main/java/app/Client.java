/*
 * Keeps the client's screens, menus and chat box, and the last message, notice and dialog put
 * before the player. The static block puts the four counters on the game screen's widget list.
 * Each show method stores its text before passing it to GameMidlet.show, so the stored value
 * always matches what was last displayed. Dialogs and menus open on the main screen, which makes
 * the game screen the current one.
 */
package app;

import com.silvershield.onepiece.GameMidlet;

/** The client's screens and the boxes that put text before the player. */
public class Client {
    public static BaseCanvas mainScreen = new BaseCanvas();
    public static BaseCanvas gameScreen = new BaseCanvas();
    /**
     * All three start on the main screen; BaseCanvas.open moves currentScreen to the game screen,
     * and reset moves it back.
     */
    public static BaseCanvas canvas = mainScreen;
    public static BaseCanvas screen = mainScreen;
    public static BaseCanvas currentScreen = mainScreen;
    public static Menu popup = new Menu();
    public static Menu menu = new Menu();
    public static ChatLog chatBox = new ChatLog();
    /**
     * The same object as chatBox, so lines added through either name show in both.
     */
    public static ChatLog chatLog = chatBox;
    public static LoginForm loginForm = new LoginForm();
    public static int serverId;
    public static boolean throttled;
    public static boolean queueLimited;
    public static int tickCount;
    /** The last message, notice and dialog put before the player. */
    public static String message;
    public static String notice;
    public static Dialog dialog;

    static {
        // the game screen's widgets: the four counters
        gameScreen.entities.add(Actor2.countA);
        gameScreen.entities.add(Actor2.countB);
        gameScreen.entities.add(Actor2.countC);
        gameScreen.entities.add(Actor2.countD);
    }

    public static boolean isOnline() {
        return World.ready;
    }

    public static void showMessage(String text) {
        message = text;
        GameMidlet.show("message", text);
    }

    /**
     * The flag, icon and command are ignored; only the text is shown.
     */
    public static void showMessage(String text, boolean closable, short icon, Object command) {
        showMessage(text);
    }

    public static void showNotice(String text) {
        notice = text;
        GameMidlet.show("notice", text);
    }

    /**
     * Each entry's action is its index in options, so {"Yes","No"} gives actions 0 and 1, both
     * with the same ref.
     */
    public static Menu buildMenu(String[] options, String title, short ref) {
        ItemList list = new ItemList();
        for (int i = 0; i < options.length; i++) {
            list.add(new MenuEntry(options[i], i, ref, null));
        }
        Menu m = new Menu();
        m.open(list, 0, title);
        return m;
    }

    public static void openDialog(Dialog d) {
        dialog = d;
        // The dialog's options must not be null, since its toString reads their length.
        mainScreen.open(d);
        GameMidlet.show("dialog", d.toString());
    }

    public static void openItemDialog(Dialog d) {
        openDialog(d);
    }

    public static void openDialogTarget(Dialog d) {
        openDialog(d);
    }
}
