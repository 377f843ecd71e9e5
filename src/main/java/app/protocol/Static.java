package app.protocol;

/** The phone's registry of the classes whose static state has been set up. */
public class Static {
    /** Registers a class by its id; the JVM sets up classes itself, so this has no counterpart here. */
    public static void regClass(int id) {
    }
}
