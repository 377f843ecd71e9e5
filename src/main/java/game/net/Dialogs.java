/*
 * Tracks the one popup now shown and a visible flag, and prints the popup's text when shown.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;

// The message box.
public final class Dialogs {
    public static boolean visible;
    public static Popup current;

    public static void show(Popup popup) {
        current = popup;
        visible = true;
        GameMidlet.show("popup", popup.text);
    }
}
