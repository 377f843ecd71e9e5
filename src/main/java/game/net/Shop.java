package game.net;

import com.silvershield.onepiece.GameMidlet;

// The forge: its mode, and the result of the last try (1 success, 3 failure).
public class Shop {
    public static Shop current;
    public byte mode;
    public String resultText;
    public byte resultState;
    public byte lastResult;
    public short selectedId = -1;
    public Screen screen;
    // the result of the last try has been put before the player
    public boolean resultShown;

    public Shop(byte mode) {
        this.mode = mode;
    }

    public void show(Screen screen) {
        this.screen = screen;
        screen.activate();
        GameMidlet.show("shop", "Forge");
    }

    public void refresh() {
        resultState = 0;
    }

    // A new try: the result of the last one goes.
    public void reset() {
        resultText = null;
        resultState = 0;
        lastResult = 0;
        resultShown = false;
    }

    // Puts the result of the last try before the player, once its text has come.
    public void showResult() {
        if (resultText != null && !resultShown) {
            resultShown = true;
            GameCore.showMessage(resultText);
        }
    }
}
