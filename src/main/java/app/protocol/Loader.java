package app.protocol;

/** Loads a map's resources after the map arrives. */
public class Loader {
    /** Data blocks the server sent, waiting for the session to start. */
    public static DownloadQueue queue = new DownloadQueue();
    public boolean active;
    public byte flag;

    public void start(byte flag) {
        this.flag = flag;
        active = true;
    }
}
