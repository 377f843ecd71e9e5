package game;

import com.silvershield.onepiece.GameMidlet;

/** The player's status panel: which page it shows and the level data. */
public class StatusPanel {
    public static StatusPanel instance;

    public int value;
    public byte type = -1;

    public void setValue(int value) {
        this.value = value;
    }

    public void showType(byte type) {
        this.type = type;
        GameMidlet.show("status", "page " + type);
    }
}
