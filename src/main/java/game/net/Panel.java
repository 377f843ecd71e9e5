package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// A screen of the game with its widgets.
public class Panel {
    public static boolean needsRedraw;
    public String name;
    public Vector widgets = new Vector();
    public int rebuilds;

    public Panel(String name) {
        this.name = name;
    }

    // Lays the widgets out again after the lists changed.
    public void rebuild() {
        rebuilds++;
        needsRedraw = true;
    }

    // Draws the panel again: no counterpart here (repaint), nothing else changes.
    public void refresh() {
    }

    // Text rising over a panel, like the money spent.
    public static void showPopup(String text, int x, int y, byte color, Object font, int icon) {
        GameMidlet.show("float", text);
    }
}
