package app;

/** An Action under the name the later handlers use. */
public class Item extends Action {
    public byte kind;
    public int status;
    public int level;

    public Item(byte kind, short id, short ref) {
        super(kind, id, ref);
        this.kind = kind;
    }
}
