package app.protocol;

/** The loaded map's settings: its area and tile data. */
public class Configuration {
    public byte areaIndex;
    public byte[] tileData;

    public void reset() {
        areaIndex = 0;
        tileData = null;
    }
}
