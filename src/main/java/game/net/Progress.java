package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// The loading screen: its text, its bars, the data received; and the player's membership tier.
public final class Progress {
    public static int current;
    public static int count;
    public static int state;
    public static String text;
    public static int[] values = new int[2];
    public static Vector entries = new Vector();

    public static void setText(String text) {
        Progress.text = text;
        GameMidlet.show("loading", text);
    }

    public static void setValue(int bar, short value) {
        values[bar] = value;
    }
}
