package app;

/** The detail of a reward entry: its id, type and lines. */
public class EntryDetail {
    public int id;
    public byte type;
    public short lineCount;
    public ObjectList lines;

    public EntryDetail(int id, byte type, short lineCount) {
        this.id = id;
        this.type = type;
        this.lineCount = lineCount;
    }

    public ObjectList lines() {
        return lines;
    }
}
