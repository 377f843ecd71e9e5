/*
 * A dialog that keeps its text, icon image, icon index and mode; show passes only the text to the
 * popup.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A small dialog over the screen, with an icon. */
public class PopupDialog extends Dialog {
    public GameImage icons;
    public byte iconIndex;
    public ScreenMode mode;

    public PopupDialog(String text, GameImage icons, byte iconIndex, ScreenMode mode) {
        this.text = text;
        this.icons = icons;
        this.iconIndex = iconIndex;
        this.mode = mode;
        // An empty array, so the dialog has zero menus.
        menus = new Menu[0];
    }

    public void show() {
        GameMidlet.show("popup", text);
    }
}
