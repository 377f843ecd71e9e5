package app;

import com.silvershield.onepiece.GameMidlet;

/** The message box before the player; the game pauses while one stands. */
public class DialogManager {
    public static Dialog2 current;
    public static boolean paused;

    public static void show(Dialog2 box) {
        current = box;
        paused = true;
        GameMidlet.show("box", box.text);
    }
}
