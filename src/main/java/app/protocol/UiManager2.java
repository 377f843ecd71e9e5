package app.protocol;

import java.util.Hashtable;

/** The image tables, by id range, and whether images are also saved to the record store. */
public class UiManager2 {
    public static boolean saveImages = true;
    public static Hashtable images0 = new Hashtable(), images1000 = new Hashtable(), images2000 = new Hashtable();
    public static Hashtable images3000 = new Hashtable(), images4000 = new Hashtable(), images4500 = new Hashtable();
    public static Hashtable images5000 = new Hashtable(), images6000 = new Hashtable(), images6500 = new Hashtable();
    public static Hashtable images7000 = new Hashtable(), images8000 = new Hashtable(), images9000 = new Hashtable();
    public static Hashtable images10000 = new Hashtable(), images20000 = new Hashtable(), images22000 = new Hashtable();
    public static Hashtable images23000 = new Hashtable(), images24000 = new Hashtable(), images25000 = new Hashtable();

    /** True when images are saved to the record store later, as they arrive. */
    public static boolean isDeferred() {
        return saveImages;
    }
}
