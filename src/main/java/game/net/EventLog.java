package game.net;

import java.util.Vector;

// The log of data received while recording.
public final class EventLog {
    public static Vector entries = new Vector();
    public static EventLog instance = new EventLog();
    public Vector received = new Vector();

    public void add(LogEntry entry) {
        received.addElement(entry);
    }

    public Vector getEntries() {
        return received;
    }
}
