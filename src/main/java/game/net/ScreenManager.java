/*
 * One shared, lazily created switcher: show makes the given screen current and displays its title.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;

// Switches the screen the player sees.
public final class ScreenManager {
    private static ScreenManager instance;

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * The screen must not be null, since its title is read right after it becomes current.
     */
    public void show(Screen screen) {
        GameCore.currentScreen = screen;
        GameMidlet.show("screen", screen.title);
    }
}
