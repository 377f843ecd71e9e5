package app;

import com.silvershield.onepiece.GameMidlet;

/**
 * The client's requests to the server: each goes out as one frame, 1001, 1002, ... in the order
 * the methods stand here, the arguments written in order.
 */
public class NetworkManager {
    /**
     * Created when the class loads, so every caller shares this one instance.
     */
    private static NetworkManager instance = new NetworkManager();

    public static NetworkManager getInstance() {
        return instance;
    }

    /** 1001: a request of the given kind (the movement stopped). */
    public void request(byte kind) {
        // The kind goes as a boxed Byte, the frame's only argument.
        GameMidlet.send(1001, new Object[] {Byte.valueOf(kind)});
    }

    /** 1002: tells the server the player is still there. */
    public void keepAlive() {
        // An empty argument array: the frame carries only its number.
        GameMidlet.send(1002, new Object[] {});
    }

    /** 1003: asks for the items of the given kind (the board opened with no items yet). */
    public void requestItems(byte kind) {
        GameMidlet.send(1003, new Object[] {Byte.valueOf(kind)});
    }
}
