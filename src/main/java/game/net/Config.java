package game.net;

import java.util.Vector;

// Settings and states of the game.
public final class Config {
    public static Vector previewParts = new Vector();
    public static int battleState = 3;
    public static int currentState;
    public static String matchInfo;
    public static boolean scrolling;
    public static int scrollOffset;

    static {
        for (int i = 0; i < 3; i++) {
            previewParts.addElement(new Setting());
        }
    }
}
