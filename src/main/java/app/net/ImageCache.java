package app.net;

import java.util.Hashtable;

/** The images the server sent, one table per kind, by id. */
public class ImageCache {
    /** Whether images are also kept in the record store. */
    public static boolean storeEnabled = true;

    public static Hashtable<String, ImageRef> itemImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> iconImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> effectImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> npcImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> monsterImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> bossImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> partImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> headImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> weaponImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> mountImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> petImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> wingImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> mapImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> bigMapImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> skillImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> avatarImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> frameImages = new Hashtable<String, ImageRef>();
    public static Hashtable<String, ImageRef> uiImages = new Hashtable<String, ImageRef>();

    public static boolean isStoreEnabled() {
        return storeEnabled;
    }
}
