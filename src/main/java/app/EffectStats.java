package app;

/** A reward entry's detail under the name the later handlers use; its lines are the entries. */
public class EffectStats extends EntryDetail {
    public ObjectList entries;

    public EffectStats(int id, byte type, short lineCount) {
        super(id, type, lineCount);
    }

    public ObjectList lines() {
        return entries;
    }
}
