package game;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

/** Shows notices over the screen. */
public class Notifier {
    public static boolean paused;
    public static Vector notices = new Vector();

    public static void show(Notice notice) {
        notices.addElement(notice);
        GameMidlet.show("notice", notice.text);
    }
}
