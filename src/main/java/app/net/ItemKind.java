package app.net;

/** A kind of item: the color its name is shown in (0: the default). */
public class ItemKind {
    public int color;
}
