package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// The message log: each line with its tab, shown as it comes.
public class MessageLog {
    public Vector entries = new Vector();
    public int selectedTab;

    public void addMessage(String tab, String prefix, String text, byte color, boolean flash) {
        String line = prefix + text;
        entries.addElement(new String[]{tab, line});
        GameMidlet.show("log", tab + ": " + line);
    }

    public void selectTab(int tab) {
        selectedTab = tab;
    }

    // Keeps the log to its last 50 lines.
    public void refresh() {
        while (entries.size() > 50) {
            entries.removeElementAt(0);
        }
    }
}
