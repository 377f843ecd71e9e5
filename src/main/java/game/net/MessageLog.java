package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// The message log: each line with its tab, shown as it comes.
public class MessageLog {
    public Vector entries = new Vector();
    public int selectedTab;
    public String kind;

    public MessageLog() {
        this("log");
    }

    public MessageLog(String kind) {
        this.kind = kind;
    }

    public void addInfoMessage(String tab, String prefix, String text, byte color, boolean flash) {
        addMessage(tab, prefix, text, color, flash);
    }

    public void addMessage(String tab, String prefix, String text, byte color, boolean flash) {
        String line = prefix + text;
        entries.addElement(new String[]{tab, line});
        GameMidlet.show(kind, tab + ": " + line);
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
