package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The map panel, with a marker at a position. */
public class MapPanel {
    public int x;
    public int y;

    public void showPosition(int mapX, int mapY, byte markerX, byte markerY) {
        x = mapX + markerX;
        y = mapY + markerY;
        GameMidlet.show("map", "marker at " + x + "," + y);
    }
}
