package app;

/** A dialog option under the name the later handlers use. */
public class Choice extends DialogOption {
    public byte kind;

    public Choice(short index, byte type, String label, int x, int y, short iconId, byte flag) {
        super(index, type, label, x, y, iconId, flag);
    }
}
