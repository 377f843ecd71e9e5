package app.protocol;

/** The mini map and the markers it shows: a place on the map and where it points. */
public class MiniMap {
    public ObjectList markers = new ObjectList();

    public void addMarker(int tileX, int tileY, byte x, byte y) {
        markers.add(new int[]{tileX, tileY, x, y});
    }
}
