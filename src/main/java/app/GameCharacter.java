package app;

import java.util.Vector;

/** An actor as the trade, menu and fight code see it: with items, frames and a target. */
public class GameCharacter extends Actor {
    /** The lines of an NPC's talk and the one on show. */
    public static String[] menuLines;
    public static int menuIndex;
    public String nickname;
    public String chatText;
    public short[] spriteFrames;
    public byte layer;
    public GameCharacter target;
    public int healthValue;
    public int lastSeen;
    public Vector items = new Vector();
    public ObjectList skills = new ObjectList();
    public int xp;
    public int[] stats = new int[2];
    public int busy;
    public short[] frames;

    public GameCharacter() {
    }

    public GameCharacter(short id, byte type) {
        super(id, type);
    }

    public static GameCharacter find(short id, byte type) {
        Actor a = Actor.find(id, type);
        return a instanceof GameCharacter ? (GameCharacter) a : null;
    }

    public void setFrames(short[] frames, byte layer) {
        this.frames = frames;
        this.layer = layer;
    }

    /** Back to standing, with no action under way, on entering the game. */
    public void reset() {
        busy = 0;
        actionState = 0;
        state = 0;
        target = null;
    }
}
