package game;

/** Set once the data tables are in place. */
public class Resources {
    public static boolean loaded;
}
