package app.protocol;

/** The names of the things to collect, by id. */
public class MapNames {
    public static String[] names = new String[0];
}
