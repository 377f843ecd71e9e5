package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A window of entries of kind 2. */
public class Window2 {
    public static Window2 current;

    public byte kind;
    public ObjectList list;
    public String info;
    public byte id;
    public boolean active;

    public Window2(byte kind, ObjectList list, String info, byte id) {
        this.kind = kind;
        this.list = list;
        this.info = info;
        this.id = id;
    }

    public void show(GameScreen over) {
        active = true;
        GameMidlet.show("window", info + Window3.names(list));
    }
}
