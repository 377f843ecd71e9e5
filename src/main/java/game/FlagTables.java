package game;

import java.util.Hashtable;

/** The flag tables received, by table id. */
public class FlagTables {
    public static Hashtable cache = new Hashtable();
}
