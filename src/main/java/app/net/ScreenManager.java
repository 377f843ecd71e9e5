/*
 * Makes a screen both the client's current screen and its state, then shows its string form; one
 * instance is made on first call and reused.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/** Puts a screen before the player. */
public class ScreenManager {
    private static ScreenManager instance;

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void show(Object screen) {
        Client.currentScreen = screen;
        Client.state = screen;
        GameMidlet.show("screen", String.valueOf(screen));
    }
}
