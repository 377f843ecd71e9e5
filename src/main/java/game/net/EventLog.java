package game.net;

import java.util.Vector;

// The log of the data received while the game loads: the blobs (6004) and the named data (6040).
public final class EventLog {
    public static Vector entries = new Vector();
    public static EventLog instance = new EventLog();

    public void add(LogEntry entry) {
        entries.addElement(entry);
    }

    public Vector getEntries() {
        return entries;
    }
}
