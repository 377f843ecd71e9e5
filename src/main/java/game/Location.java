package game;

/** The area the player is in, the one before, and the area's layout. */
public class Location {
    public short areaId = -1;
    public short previousAreaId = -1;
    public short layout;

    public void setLayout(short layout) {
        this.layout = layout;
    }
}
