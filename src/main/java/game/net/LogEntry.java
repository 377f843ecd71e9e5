package game.net;

public class LogEntry {
    public short id;
    public byte[] data;

    public LogEntry(short id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
