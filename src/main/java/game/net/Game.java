package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// The game state under the name some handlers use: the same player and units.
public class Game extends GameState {
    public static int panelMode;
    public static Vector teams = new Vector();

    public static void showPopup(String text, int x, int y, byte color, Object font, int icon) {
        GameMidlet.show("float", text);
    }

    public static void showHitPopup(String text, int x, int y, byte color) {
        GameMidlet.show("float", text);
    }
}
