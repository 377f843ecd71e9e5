package game.net;

import java.util.Vector;

// What the main menu shows on its open page.
public class MenuContent {
    public Vector lines = new Vector();
    public int scroll;

    public void reset() {
        lines.removeAllElements();
        scroll = 0;
    }
}
