package app.net;

/** What of the map the screen shows. */
public class MapView {
    public byte zoneIndex;
    public byte[] waypoints;

    public void reset() {
        zoneIndex = 0;
        waypoints = null;
        View.camera.offsetX = 0;
        View.camera.offsetY = 0;
    }
}
