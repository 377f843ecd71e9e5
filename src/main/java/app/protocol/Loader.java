package app.protocol;

/** Loads a map's resources after the map arrives. */
public class Loader {
    public boolean active;
    public byte flag;

    public void start(byte flag) {
        this.flag = flag;
        active = true;
    }
}
