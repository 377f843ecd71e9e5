package game.net;

import java.util.Hashtable;

// The data blobs the server sends, kept by id range.
public final class CacheRegistry {
    public static TaskList tasks = new TaskList();
    public static Hashtable range0Cache = new Hashtable();
    public static Hashtable range1000Cache = new Hashtable();
    public static Hashtable range2000Cache = new Hashtable();
    public static Hashtable range3000Cache = new Hashtable();
    public static Hashtable range4000Cache = new Hashtable();
    public static Hashtable range4500Cache = new Hashtable();
    public static Hashtable range5000Cache = new Hashtable();
    public static Hashtable range6000Cache = new Hashtable();
    public static Hashtable range6500Cache = new Hashtable();
    public static Hashtable range7000Cache = new Hashtable();
    public static Hashtable range8000Cache = new Hashtable();
    public static Hashtable range9000Cache = new Hashtable();
    public static Hashtable range10000Cache = new Hashtable();
    public static Hashtable range20000Cache = new Hashtable();
    public static Hashtable range22000Cache = new Hashtable();
    public static Hashtable range23000Cache = new Hashtable();
    public static Hashtable range24000Cache = new Hashtable();
    public static Hashtable range25000Cache = new Hashtable();

    // Sets a task to run after the delay (ms): 999 checks the connection.
    public static void schedule(short id, TaskList list, short delay) {
        list.put(String.valueOf(id), new Long(System.currentTimeMillis() + delay));
    }

    // While the game loads, until the session starts (6111) and takes the log, the blobs received are
    // also logged.
    public static boolean isRecording() {
        return !Client.session.started;
    }
}
