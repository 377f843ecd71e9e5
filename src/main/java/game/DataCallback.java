package game;

/** A quest of the quest table and the reward it leads to. */
public class DataCallback {
    public short id;
    public String name;
    public DataBlob target;

    public DataCallback(short id, String name, DataBlob target) {
        this.id = id;
        this.name = name;
        this.target = target;
    }
}
