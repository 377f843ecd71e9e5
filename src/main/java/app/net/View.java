package app.net;

/** The camera over the map. */
public class View {
    public static View camera = new View();

    public int x;
    public int offsetX;
    public int offsetY;
}
