/*
 * Holds the client's shared screens and state as static fields, several of them aliases of one
 * View: gameScreen, game, mainScreen, state and currentScreen all start as the same object. The
 * show methods record what is on display in shown, shownDialog, message or dialog, and pass a text
 * form to GameMidlet.show under a tag. Item and option windows open over mainScreen.
 */
package game;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

/** The client's screens, what is shown, and the map being played. */
public class Client {
    public static View view = new View();
    /**
     * Starts as the same object as view, and the screens below alias it too, so widgets added
     * through any of them land on one screen until a field is reassigned.
     */
    public static View gameScreen = view;
    public static Screen game = gameScreen;
    public static View mainScreen = gameScreen;
    public static Screen menu = new Screen();
    public static Fight battle = new Fight();
    public static Screen state = gameScreen;
    public static Screen currentScreen = gameScreen;
    public static Audio audio = Audio.instance();
    public static boolean offline;
    public static MapState map = new MapState();
    /**
     * The same MapState object as map.
     */
    public static MapState worldHandler = map;
    public static Vector events = new Vector();
    public static Dialog dialog;
    public static Dialog pendingDialog;
    public static BlobData blob;
    public static Windows windows = new Windows();
    public static int protocolVersion = 1;
    public static LoginForm loginForm = new LoginForm();
    public static OptionDialog serverList;
    /**
     * Read once, when the class loads.
     */
    public static long tick = System.currentTimeMillis();
    public static String shownDialog;
    public static Location location = new Location();
    public static Scene scene = new Scene();
    public static boolean simpleMode;
    public static ShopPanel shopPanel;
    public static MenuItem searchButton;
    public static CodePanel codePanel;
    public static String sessionName = "";
    public static TabPanel sidePanel = new TabPanel();
    public static Object shown;
    public static String message;

    static {
        // the game screen's widgets: the four bars
        gameScreen.widgets.addElement(Widget.hpBar);
        gameScreen.widgets.addElement(Widget.mpBar);
        gameScreen.widgets.addElement(Widget.spBar);
        gameScreen.widgets.addElement(Widget.xpBar);
    }

    public static ItemDialog createItemDialog(String title, ItemList offers) {
        return new ItemDialog(title, offers);
    }

    public static void showItemDialog(ItemDialog dialog) {
        // The static is set before open so that it points at this dialog's rows rather than at a
        // window shown earlier.
        ItemDialog.offers = dialog.items;
        dialog.open(mainScreen);
    }

    public static OptionsScreen createOptions(ItemList entries) {
        return new OptionsScreen(entries);
    }

    public static void showOptions(OptionsScreen screen) {
        screen.open(mainScreen);
    }

    /** A question with its answers. */
    public static void showPrompt(String text, ItemList answers, boolean modal) {
        // Here shown holds the answer list, not the prompt text.
        shown = answers;
        Screen.showList("prompt", text, answers);
    }

    public static void showDialog(ChoiceDialog dialog) {
        shown = dialog;
        Screen.showList("dialog", dialog.message, dialog.choices);
    }

    public static void showTabSelector(TabSelector selector) {
        shown = selector;
        GameMidlet.show("tabs", selector.tabs.length + " tabs");
    }

    public static void showCodePanel(CodePanel panel) {
        codePanel = panel;
        // The flag is set before the codes go out; hideCodePanel clears only this flag and keeps
        // the panel.
        panel.shown = true;
        GameMidlet.show("code", panel.text());
    }

    public static void hideCodePanel() {
        // Hiding before any panel has been shown does nothing.
        if (codePanel != null) {
            codePanel.shown = false;
        }
    }

    public static boolean isConnected() {
        // The connection is judged only by whether GameMidlet.socket is set.
        return GameMidlet.socket != null;
    }

    public static OptionDialog createList(String[] lines, String title, short id) {
        return GameCore.createOptionDialog(lines, title, id);
    }

    /** A message box, with an OK entry when it asks for one. */
    public static void showDialog(String text, boolean withOk, short id, Object listener) {
        shownDialog = text;
        GameMidlet.show("dialog", text);
    }

    /** Puts a message before the player, its lines on one line. */
    public static void showMessage(String text) {
        message = text;
        // Each line break becomes " / ", so "Hp low\nRun" is shown as "Hp low / Run", while
        // message keeps the original text with its break.
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                line.append(" / ");
            } else {
                line.append(text.charAt(i));
            }
        }
        GameMidlet.show("message", line.toString());
    }

    /** Offers a new quest to the player. */
    public static void addEvent(SettingEvent event) {
        events.addElement(event);
        // The quest is kept in events and shown by the name of its setting.
        GameMidlet.show("quest", event.setting.name);
    }

    public static void setDialog(Dialog dialog) {
        Client.dialog = dialog;
        // The shown text is the title, a colon, the message, then the option labels in square
        // brackets.
        GameMidlet.show("dialog", dialog.title + ": " + dialog.message + " [" + Option.labels(dialog.options) + "]");
    }

    public static void setBlob(BlobData blob) {
        Client.blob = blob;
    }

    /** Redraws the screens with new data tables: a repaint, no counterpart here. */
    public static void reload() {
    }
}
