package app.protocol;

/** The map the player is on. */
public class MapState {
    public short mapId;
    public short prevMapId;
    public byte[] tileset;
    public int width;
    public int height;
    public byte[] tiles;

    /** Keeps the map's tiles; the first two bytes give its width and height in tiles. */
    public void loadTiles(byte[] data) {
        tiles = data;
        if (data != null && data.length >= 2) {
            width = data[0] & 0xff;
            height = data[1] & 0xff;
        }
    }

    public void loadTileset(byte[] data) {
        tileset = data;
    }
}
