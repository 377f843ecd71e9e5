package game.net;

import com.silvershield.onepiece.GameMidlet;

// The connection to the game server: each request goes out as one frame, 6001, 6002, ... in the
// order the methods stand here, the arguments written in order.
public final class NetworkManager {
    private static NetworkManager instance;
    public static boolean itemsLoaded;
    public static boolean messagesLoaded;

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public void sendSelection(short id, byte option) {
        GameMidlet.send(6001, new Object[]{new Short(id), new Byte(option)});
    }

    public void sendItemRequest(byte kind, short id, byte count) {
        GameMidlet.send(6002, new Object[]{new Byte(kind), new Short(id), new Byte(count)});
    }

    public void sendBookSlots(byte kind, short slotA, short slotB) {
        GameMidlet.send(6003, new Object[]{new Byte(kind), new Short(slotA), new Short(slotB)});
    }

    public void sendUse(byte kind, byte index, short id, byte flag, short count) {
        GameMidlet.send(6004, new Object[]{new Byte(kind), new Byte(index), new Short(id), new Byte(flag), new Short(count)});
    }

    public void sendChoice(byte kind, short id, byte flag) {
        GameMidlet.send(6005, new Object[]{new Byte(kind), new Short(id), new Byte(flag)});
    }

    public void sendItemRequestFlagged(byte kind, short id, byte count, byte flag) {
        GameMidlet.send(6006, new Object[]{new Byte(kind), new Short(id), new Byte(count), new Byte(flag)});
    }

    public void sendModeReady(byte state) {
        GameMidlet.send(6007, new Object[]{new Byte(state)});
    }

    public void requestObject(short id) {
        GameMidlet.send(6008, new Object[]{new Short(id)});
    }

    // Sends what is waiting to be written.
    public void refresh() {
        try {
            if (GameMidlet.out != null) {
                GameMidlet.out.flush();
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    // Asks the server to send the map again after a packet that could not be read.
    public void resync() {
        GameMidlet.send(6009, new Object[]{});
    }

    // A request of the given kind; data, when there is some, follows.
    public void send(byte kind, byte sub, byte[] data) {
        GameMidlet.send(6010, data == null ? new Object[]{new Byte(kind), new Byte(sub)} : new Object[]{new Byte(kind), new Byte(sub), data});
    }

    // A request of the given kind with no data.
    public void send(byte kind) {
        GameMidlet.send(6011, new Object[]{new Byte(kind)});
    }

    // Tells the server the player is still there.
    public void update() {
        GameMidlet.send(6012, new Object[]{});
    }

    public void requestMap(short mapId) {
        GameMidlet.send(6013, new Object[]{new Short(mapId)});
    }

    public void sendState(byte state) {
        GameMidlet.send(6014, new Object[]{new Byte(state)});
    }

    public void sendReady() {
        GameMidlet.send(6015, new Object[]{});
    }

    public void request(byte kind) {
        GameMidlet.send(6016, new Object[]{new Byte(kind)});
    }
}
