/*
 * A panel holding a list of screens and one active index; open makes the screen at that index the
 * client's current screen and shows its text.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A panel of screens, one of them active. */
public class ScreenPanel extends Panel {
    public ScreenMode mode;
    public byte style;
    public ObjectList screens = new ObjectList();
    public int activeIndex;
    public Object layout;
    public int layoutMode;

    public ScreenPanel(ScreenMode mode, byte style) {
        this.mode = mode;
        this.style = style;
    }

    public void setScreens(ObjectList screens) {
        this.screens = screens;
    }

    public void setLayout(Object layout) {
        this.layout = layout;
    }

    /** Puts the active screen before the player. */
    public void open() {
        // activeIndex starts at 0 and must lie within screens, else get throws; unlike
        // ScreenManager.show, Client.state is left as it was.
        Client.currentScreen = screens.get(activeIndex);
        GameMidlet.show("screen", String.valueOf(Client.currentScreen));
    }
}
