package app.protocol;

/** How the map is drawn. */
public class View {
    public byte defaultMode = 0;
    public byte mode;
}
