package game.net;

// The map the player stands on: its id and its tiles.
public class GameMap {
    public short mapId;
    public short previousMapId;
    public int widthTiles;
    public int heightTiles;
    public int width;
    public byte[] tiles;

    // Tile data: width and height in tiles, then one byte a tile.
    public void loadTiles(byte[] data) {
        tiles = data;
        if (data != null && data.length >= 2) {
            widthTiles = data[0] & 0xff;
            heightTiles = data[1] & 0xff;
            width = widthTiles * Session.tileSize;
        } else {
            widthTiles = 0;
            heightTiles = 0;
            width = 0;
        }
    }
}
