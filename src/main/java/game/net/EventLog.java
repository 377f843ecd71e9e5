package game.net;

import java.util.Vector;

// The log of data received while recording.
public final class EventLog {
    public static Vector entries = new Vector();
}
