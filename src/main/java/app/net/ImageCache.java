/*
 * Keeps one static Hashtable per image category, shared by the whole client, and a switch for
 * record-store keeping that starts true. isStoreEnabled only reads that switch.
 */
package app.net;

import java.util.Hashtable;

/** The images the server sent, one table per kind, by id. */
public class ImageCache {
    /** Whether images are also kept in the record store. */
    public static boolean storeEnabled = true;

    /**
     * All tables start empty, and Hashtable rejects null keys and values, so a put with either
     * throws NullPointerException.
     */
    public static Hashtable itemImages = new Hashtable();
    public static Hashtable iconImages = new Hashtable();
    public static Hashtable effectImages = new Hashtable();
    public static Hashtable npcImages = new Hashtable();
    public static Hashtable monsterImages = new Hashtable();
    public static Hashtable bossImages = new Hashtable();
    public static Hashtable partImages = new Hashtable();
    public static Hashtable headImages = new Hashtable();
    public static Hashtable weaponImages = new Hashtable();
    public static Hashtable mountImages = new Hashtable();
    public static Hashtable petImages = new Hashtable();
    public static Hashtable wingImages = new Hashtable();
    public static Hashtable mapImages = new Hashtable();
    public static Hashtable bigMapImages = new Hashtable();
    public static Hashtable skillImages = new Hashtable();
    public static Hashtable avatarImages = new Hashtable();
    public static Hashtable frameImages = new Hashtable();
    public static Hashtable uiImages = new Hashtable();

    public static boolean isStoreEnabled() {
        return storeEnabled;
    }
}
