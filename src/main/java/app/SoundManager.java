package app;

import com.silvershield.onepiece.GameMidlet;

/**
 * The client's requests to the server, under the sound names the first code calls them by: each
 * goes out as one frame, 1001, 1002, ... in the order the methods stand here, the arguments
 * written in order.
 */
public class SoundManager {
    private static SoundManager instance = new SoundManager();

    public static SoundManager getInstance() {
        return instance;
    }

    /** 1001: a request of the given kind (the movement stopped). */
    public void play(byte kind) {
        GameMidlet.send(1001, new Object[] {Byte.valueOf(kind)});
    }

    /** 1002: tells the server the player is still there. */
    public void stopMusic() {
        GameMidlet.send(1002, new Object[] {});
    }

    /** 1003: a request of the given kind (the board opened with no items yet). */
    public void playSound(byte kind) {
        GameMidlet.send(1003, new Object[] {Byte.valueOf(kind)});
    }
}
