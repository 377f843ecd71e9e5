package game;

import com.silvershield.onepiece.GameMidlet;

/** Requests to the server (data tables, areas, session ready); the versions of the tables saved on the phone. */
public class Sound {
    private static Sound instance = new Sound();

    public static short monId = -1;
    public static short potionId = -1;
    public static short attrId = -1;
    public static short nameMapId = -1;
    public static short questId = -1;
    public static short verIdx = Log.readSlot("VerdataImageSave");
    public static short upgradeId = -1;
    public static short clanPotionId = -1;

    public static Sound instance() {
        return instance;
    }

    /** Asks the server for one data table. */
    public void request(byte table) {
        GameMidlet.send(5002, new Object[] {Byte.valueOf(table)});
    }

    public static Sound get() {
        return instance;
    }

    /** Stand-in: no sound here. */
    public void stop() {
    }

    /** Stand-in: no sound here. */
    public void play(byte id) {
    }

    public static Sound getInstance() {
        return instance;
    }

    /** Asks the server for an area the phone does not have. */
    public void requestArea(short area) {
        GameMidlet.send(5003, new Object[] {Short.valueOf(area)});
    }

    /** Stand-in: no sound channels here. */
    public void setChannel(byte channel) {
    }

    /** Tells the server the session is ready, once it has its name. */
    public void refresh() {
        GameMidlet.send(5004, new Object[0]);
    }
}
