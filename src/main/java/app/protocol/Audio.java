package app.protocol;

import com.silvershield.onepiece.GameMidlet;

/** The client's requests to the server: each one a frame, numbered from 3001 in the order below. */
public class Audio {
    /** The versions of the game data tables kept in the record store, read back at start; -1 when none. */
    public static short monsterVersion = AccountStore.version("VerdataMon"), potionVersion = AccountStore.version("VerdataPotion");
    public static short attributeVersion = AccountStore.version("VerdataAttri"), mapNameVersion = AccountStore.version("VerdataNameMap");
    public static short questVersion = AccountStore.version("VerdataNamePotionquest"), imageVersion = AccountStore.version("VerdataImageSave");
    public static short upgradeVersion = AccountStore.version("VerdataUpgradeSave"), clanPotionVersion = AccountStore.version("VerdataPotionClan");
    private static Audio instance = new Audio();
    public static Audio getInstance() {
        return instance;
    }

    public static Audio instance() {
        return instance;
    }

    public void sendValue(short id, byte value) {
        GameMidlet.send(3001, new Object[]{Short.valueOf(id), Byte.valueOf(value)});
    }

    public void sendChoice(byte kind, short id, byte choice) {
        GameMidlet.send(3002, new Object[]{Byte.valueOf(kind), Short.valueOf(id), Byte.valueOf(choice)});
    }

    public void sendPair(byte kind, short first, short second) {
        GameMidlet.send(3003, new Object[]{Byte.valueOf(kind), Short.valueOf(first), Short.valueOf(second)});
    }

    public void sendItem(byte kind, byte type, short id, byte flag, short count) {
        GameMidlet.send(3004, new Object[]{Byte.valueOf(kind), Byte.valueOf(type), Short.valueOf(id), Byte.valueOf(flag), Short.valueOf(count)});
    }

    public void sendCommand(byte kind, short id, byte flag) {
        GameMidlet.send(3005, new Object[]{Byte.valueOf(kind), Short.valueOf(id), Byte.valueOf(flag)});
    }

    public void sendChoiceWithFlag(byte kind, short id, byte choice, byte flag) {
        GameMidlet.send(3006, new Object[]{Byte.valueOf(kind), Short.valueOf(id), Byte.valueOf(choice), Byte.valueOf(flag)});
    }

    public void sendState(byte state) {
        GameMidlet.send(3007, new Object[]{Byte.valueOf(state)});
    }

    public void sendActorId(short id) {
        GameMidlet.send(3008, new Object[]{Short.valueOf(id)});
    }

    /** Asks for a game data table. */
    public void request(byte table) {
        GameMidlet.send(3009, new Object[]{Byte.valueOf(table)});
    }

    public void sendLogin(boolean register, byte server, String user, String password) {
        GameMidlet.send(3010, new Object[]{Boolean.valueOf(register), Byte.valueOf(server), user, password});
    }

    /** Asks the crew server for something: a kind, a name, a value and a flag. */
    public void request(byte kind, String name, int value, byte flag) {
        GameMidlet.send(3011, new Object[]{Byte.valueOf(kind), name, Integer.valueOf(value), Byte.valueOf(flag)});
    }

    /** Asks for the data of a map the client does not have. */
    public void requestMap(short mapId) {
        GameMidlet.send(3012, new Object[]{Short.valueOf(mapId)});
    }

    /** The arena state, as the map loader names it. */
    public void setChannel(byte state) {
        sendState(state);
    }

    /** Keeps the account name the server gave, for the next login. */
    public void refreshAccount() {
        GameMidlet.saveRecord("accountName", Game.accountName.getBytes());
    }

    /** A map failed to load: the client stops loading it. */
    public void cancel() {
        Game.loader.active = false;
    }

    /** Restarts the current sound; sound has no counterpart here. */
    public void refresh() {
    }

    /** Plays the hurt sound at a place; sound has no counterpart here. */
    public void playAt(short x, short y) {
    }
}
