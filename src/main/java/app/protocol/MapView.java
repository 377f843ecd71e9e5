package app.protocol;

/** What the map view draws: its zone and the extra tile layer. */
public class MapView {
    public byte zone;
    public byte[] extraTiles;

    public void reset() {
        zone = 0;
        extraTiles = null;
    }
}
