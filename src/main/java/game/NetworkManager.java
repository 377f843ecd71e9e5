package game;

import com.silvershield.onepiece.GameMidlet;

/** Sends the clan requests to the server. */
public class NetworkManager {
    private static NetworkManager instance = new NetworkManager();

    public static NetworkManager getInstance() {
        return instance;
    }

    /** A clan request: what, a name, a number and an option. */
    public void send(byte action, String name, int value, byte option) {
        GameMidlet.send(5001, new Object[] {Byte.valueOf(action), name, Integer.valueOf(value), Byte.valueOf(option)});
    }
}
