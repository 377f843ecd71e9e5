package app.protocol;

/** The map that is loading. */
public class MapLoader {
    public short mapId = -1;

    public void reset() {
        mapId = -1;
    }
}
