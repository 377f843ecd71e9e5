package game.net;

// Sound: no counterpart here, the calls change nothing.
public final class Sound {
    private static Sound instance = new Sound();

    public static Sound getInstance() {
        return instance;
    }

    // where the listener stands: no counterpart here
    public void setPosition(short x, short y) {
    }

    public static Sound get() {
        return instance;
    }

    // plays a sound: no counterpart here
    public void play(int id, byte times) {
    }

    // loads the sounds: no counterpart here
    public void preload() {
    }
}
