package game.net;

// A cache entry: the data blob that is drawn when asked for.
public class DataCallback {
    public DataBlob source;

    public DataCallback(DataBlob source) {
        this.source = source;
    }
}
