package game;

/** The map names by map id, as the map name table gives them. */
public class Names {
    public static String[] list = new String[0];
}
