package app.protocol;

/** A quest objective (its kind, and what to kill or bring, how many); also the open quest window. */
public class Quest {
    public static Quest instance;
    /** The quest window of the item effects screen. */
    public static Quest current;
    public String message = "";
    public int resultState, progress;
    public byte type;
    public short targetId, done, needed;
    public String title = "";
    public int stage;
    public BaseCanvas listener;
    public short questId;
    public Screen parent;

    public Quest(byte type) {
        this.type = type;
    }

    public void setTarget(short targetId, short done, short needed) {
        this.targetId = targetId;
        this.done = done;
        this.needed = needed;
    }

    /** Opens the window over a screen. */
    public void open(Screen over) {
        start(over);
    }

    public void start(Screen over) {
        parent = over;
        com.silvershield.onepiece.GameMidlet.show("quest", "quest window open");
    }

    /** Opens the quest window; its choices go to the listener. */
    public void attach(BaseCanvas listener) {
        this.listener = listener;
        com.silvershield.onepiece.GameMidlet.show("quest", "quest window open");
    }
}
