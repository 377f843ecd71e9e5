package game.net;

// The map the player stands on: its id and its tiles.
public class GameMap {
    public short mapId;
    public short previousMapId;
    public int widthTiles;
    public int heightTiles;
    public int width;
    public byte[] tiles;
    public int[] distance;

    public void setLayout(byte[] layout) {
        loadTiles(layout);
    }

    // Shows how far a unit is from the player, in cells.
    public void showDistance(int cellX, int cellY, int dx, int dy) {
        distance = new int[]{cellX, cellY, dx, dy};
        com.silvershield.onepiece.GameMidlet.show("map", "target at " + cellX + "," + cellY + ": " + dx + " x " + dy + " cells away");
    }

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
