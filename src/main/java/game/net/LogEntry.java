/*
 * Pairs saved bytes with either a string key or a short id, depending on the constructor used; the
 * other field stays null or zero.
 */
package game.net;

public class LogEntry {
    public short id;
    public byte[] data;
    public String key;

    public LogEntry(String key, byte[] data) {
        this.key = key;
        this.data = data;
    }

    public LogEntry(short id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
