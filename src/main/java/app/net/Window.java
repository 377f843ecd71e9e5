package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A window of entries the server opens. */
public class Window {
    public static Window current;

    public byte kind;
    public ObjectList list;
    public String info;
    public byte id;
    public boolean active;

    public Window(byte kind, ObjectList list, String info, byte id) {
        this.kind = kind;
        this.list = list;
        this.info = info;
        this.id = id;
    }

    /** Kinds whose entries carry only a name, a text, an amount and an icon. */
    public static boolean isSpecial(byte kind) {
        // Any other kind, negative ones included, gives false.
        return kind == 5 || kind == 6;
    }

    public void show(GameScreen over) {
        // Marked active before it is shown, and it stays active until something clears it.
        active = true;
        GameMidlet.show("window", info + PlayerWindow.names(list));
    }
}
