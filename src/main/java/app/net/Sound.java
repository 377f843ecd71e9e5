package app.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Hashtable;

/** The client's requests to the server: each one a frame in the 2000s. */
public class Sound {
    private static Sound instance;

    public static boolean soundsLoaded;
    public static boolean chatLoaded;
    /** Versions of the saved data tables, read back at start; DataLoader.NOT_SAVED when a table is not saved. */
    public static int verMon;
    public static int verPotion;
    public static int verAttri;
    public static int verNameMap;
    public static int verPotionQuest;
    public static int verUpgrade;
    public static int verPotionClan;
    public static short verImage = DataLoader.version("VerdataImageSave");
    /** The versions of the tables asked for, by record name, until the tables come and are saved. */
    public static Hashtable asked = new Hashtable();

    static {
        readVersions();
    }

    /** A request waits for the server's answer. */
    public boolean loading;

    /** Reads the stored versions of the saved tables. */
    public static void readVersions() {
        verMon = DataLoader.savedVersion("dataMon");
        verPotion = DataLoader.savedVersion("dataPotion");
        verAttri = DataLoader.savedVersion("dataAttri");
        verNameMap = DataLoader.savedVersion("dataNameMap");
        verPotionQuest = DataLoader.savedVersion("dataNamePotionquest");
        verUpgrade = DataLoader.savedVersion("dataUpgradeSave");
        verPotionClan = DataLoader.savedVersion("dataPotionClan");
    }

    public static Sound get() {
        return getInstance();
    }

    /** Plays a sound: sound has no counterpart here. */
    public void play(byte soundId, byte times) {
    }

    /** Plays the hit sound at a spot: sound has no counterpart here. */
    public void playAt(short x, short y) {
    }

    /** Plays the alert: sound has no counterpart here. */
    public void playAlert() {
    }

    public static Sound instance() {
        return getInstance();
    }

    public static Sound getInstance() {
        if (instance == null) {
            instance = new Sound();
        }
        return instance;
    }

    private void send(int command, Object[] args) {
        loading = true;
        GameMidlet.send(command, args);
    }

    public void sendSlotAction(short slot, byte action) {
        send(2001, new Object[]{slot, action});
    }

    public void sendMapAction(byte action, short mapId, byte value) {
        send(2002, new Object[]{action, mapId, value});
    }

    public void sendCodeAction(byte action, short code, short slot) {
        send(2003, new Object[]{action, code, slot});
    }

    public void sendItemAction(byte action, byte slot, short itemId, byte flag, short count) {
        send(2004, new Object[]{action, slot, itemId, flag, count});
    }

    public void sendOption(byte option, short value, byte flag) {
        send(2005, new Object[]{option, value, flag});
    }

    public void sendMapActionWithFlag(byte action, short mapId, byte value, byte flag) {
        send(2006, new Object[]{action, mapId, value, flag});
    }

    public void sendModeRequest(byte mode) {
        send(2007, new Object[]{mode});
    }

    public void sendActorInfoRequest(short actorId) {
        send(2008, new Object[]{actorId});
    }

    /** Asks for one of the player's lists (bag, storage, skills...). */
    public void play(byte kind, byte listId, Object after) {
        send(2009, after == null ? new Object[]{kind, listId} : new Object[]{kind, listId, after});
    }

    /** Asks for a data table whose saved version is out of date. */
    public void play(byte tableId) {
        send(2010, new Object[]{tableId});
    }

    public void sendLogin(byte type, String user, String password) {
        send(2011, new Object[]{type, user, password});
    }

    /** A clan request (9: leave the clan panel when no clan is known). */
    public void play(byte action, String text, int value, byte flag) {
        send(2012, new Object[]{action, text, value, flag});
    }

    /** The map could not be read: stop waiting for it. */
    public void cancelLoading() {
        loading = false;
    }
}
