package app.net;

/** The bar that shows which zone of the map the player is in. */
public class ZoneBar {
    public byte zone;

    public void setZone(byte zone) {
        this.zone = zone;
    }
}
