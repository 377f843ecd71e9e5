package app.net;

/** The map the player is on: its id and its tiles. */
public class GameMap {
    public short mapId;
    public short previousMapId;
    public int rows;
    public int columns;
    public int mapWidth;
    public byte[] tiles;

    /** Map data: columns and rows, one byte each, then one byte per tile. */
    public void loadTiles(byte[] data) {
        tiles = data;
        if (data != null && data.length >= 2) {
            columns = data[0] & 0xff;
            rows = data[1] & 0xff;
            mapWidth = columns * World.tileSize;
        } else {
            columns = 0;
            rows = 0;
            mapWidth = 0;
        }
    }
}
