package app.net;

/** The world map view. */
public class WorldView {
    public byte mapType;
    public ObjectList items = new ObjectList();

    public void clear() {
        items.removeAll();
    }
}
