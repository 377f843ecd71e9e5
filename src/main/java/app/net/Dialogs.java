/*
 * Keeps one prompt or menu at a time. Showing either one replaces the options, builds a line from
 * the text and options.listed(), and hands the options to GameMidlet for the keypad.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The dialog layer: the prompt or menu now before the player. */
public class Dialogs {
    public static MenuEntry okEntry;
    public static InfoDialog current;

    public String title;
    public String text;
    public ObjectList options;
    public int value;
    public boolean open;

    public void showPrompt(ObjectList options, String text, int value, byte type, boolean modal, int style, boolean timed) {
        this.options = options;
        this.text = text;
        this.value = value;
        open = true;
        GameMidlet.show("prompt", text + optionText());
        onScreen();
    }

    public void showMenu(ObjectList options, int style, String title) {
        this.options = options;
        this.title = title;
        open = true;
        GameMidlet.show("menu", title + optionText());
        onScreen();
    }

    public void close() {
        open = false;
        // GameMidlet's options are cleared only while they are still this dialog's list, so
        // options another screen set later are kept.
        if (GameMidlet.options == options) {
            GameMidlet.showOptions(null);
        }
        options = null;
    }

    /** The options shown are the ones the keypad picks among. */
    private void onScreen() {
        // With null options nothing is handed over, so GameMidlet keeps its previous options.
        if (options != null) {
            GameMidlet.showOptions(options);
        }
    }

    private String optionText() {
        return options == null ? "" : options.listed();
    }
}
