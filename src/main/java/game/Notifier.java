package game;

import com.silvershield.onepiece.GameMidlet;

/** Shows notices over the screen. */
public class Notifier {
    public static boolean paused;

    public static void show(Notice notice) {
        GameMidlet.show("notice", notice.text);
    }
}
