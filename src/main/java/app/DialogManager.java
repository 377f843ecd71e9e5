package app;

import com.silvershield.onepiece.GameMidlet;

/** The message box before the player; the game pauses while one stands. */
public class DialogManager {
    public static MessageBox current;
    public static boolean paused;

    public static void show(MessageBox box) {
        // A new box replaces the current one; show never sets paused back to false.
        current = box;
        paused = true;
        GameMidlet.show("box", box.text);
    }
}
