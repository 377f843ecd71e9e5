package app.net;

/** Weather or scenery drawn over the whole map. */
public class SceneEffect {
    public byte type;
    public byte param;

    /**
     * Stores type and param as given; this class checks neither.
     */
    public SceneEffect(byte type, byte param) {
        this.type = type;
        this.param = param;
    }
}
