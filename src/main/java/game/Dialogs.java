package game;

import com.silvershield.onepiece.GameMidlet;

/** The waiting dialog shown while the game reconnects. */
public class Dialogs {
    public static DialogBox dialog = new DialogBox();
    public static short openId = -1;
    public static short time;

    public static void open(short id, DialogBox box, short time) {
        openId = id;
        Dialogs.time = time;
        GameMidlet.show("dialog", box.message);
    }
}
