package game.net;

// The look of the panels: images have no counterpart here, the skin is only a name.
public final class Assets {
    public static Object skin = "default";
}
