package game.net;

// The chat box and the title line of the map.
public final class Chat {
    public static String mapTitle = "";
}
