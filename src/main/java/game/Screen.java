package game;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

/** A screen or a window of the game; a window opens over another screen. */
public class Screen {
    public String title = "";
    public Screen panel;
    public Screen under;
    public Vector items = new Vector();

    /** Repaint: no counterpart here. */
    public void refresh() {
    }

    /** Lays the items out: a repaint, no counterpart here. */
    public void layout() {
    }

    public void open(Screen under) {
        this.under = under;
        Client.currentScreen = this;
        Client.state = this;
        GameCore.currentScreen = this;
    }

    public void show(Screen under) {
        open(under);
    }

    /** Closes what stands over this screen, or this window, back to the screen beneath. */
    public void close() {
        Screen back = Client.currentScreen == this && under != null ? under : this;
        Client.currentScreen = back;
        Client.state = back;
        GameCore.currentScreen = back;
    }

    /** Shows a list window: its title and each entry's text. */
    public static void showList(String kind, String title, Vector entries) {
        StringBuffer sb = new StringBuffer(title);
        for (int i = 0; i < entries.size(); i++) {
            sb.append(i == 0 ? ": " : ", ").append(entries.elementAt(i));
        }
        GameMidlet.show(kind, sb.toString());
    }
}
