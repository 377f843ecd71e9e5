package app.protocol;

/** An entity placed on a map: its name and place. */
public class MapEntity {
    public String name;
    public short x, y;

    public MapEntity(String name, short x, short y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }
}
