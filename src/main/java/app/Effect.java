package app;

import com.silvershield.onepiece.GameMidlet;

/**
 * An entry of a list window (a map's places, a party member, a crew member) or an effect
 * running on an actor; also the yes/no prompt the server asks the player.
 */
public class Effect {
    /** The prompt before the player and what it is about. */
    public static String prompt;
    public static short promptId;
    public short id;
    public short actorId;
    public String name;
    public String title;
    public int state;
    public int index;
    public short value;
    public byte slot, level, grade;
    public String tag;
    public boolean isSelf;
    public Actor actor;
    public Actor owner;
    public short kind;
    public int hp, maxHp;
    public EffectStats stats;

    public Effect(short id) {
        this.id = id;
        actorId = id;
    }

    /** An effect of this kind and strength on an actor. */
    public Effect(Actor owner, short kind, short value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    public void init(String name, short value, byte slot, byte level) {
        this.name = name;
        this.value = value;
        this.slot = slot;
        this.level = level;
    }

    /** A party member's hp bar. */
    public void setHp(int hp, int maxHp, int level) {
        this.hp = hp;
        this.maxHp = maxHp;
        this.level = (byte) level;
    }

    public void applyDamage(int hp, int maxHp, int level) {
        setHp(hp, maxHp, level);
    }

    /** Asks the player: title and text, answered by the commands. */
    public static void show(short id, byte kind, String text, String title, int commands, int flag) {
        promptId = id;
        prompt = new StringBuffer(String.valueOf(title)).append(": ").append(text).toString();
        GameMidlet.show("prompt", prompt);
    }

    public static void showEffect(short id, byte kind, String text, String title, int commands, byte flag) {
        show(id, kind, text, title, commands, flag);
    }

    public String toString() {
        return title == null ? name : new StringBuffer(String.valueOf(name)).append(" ").append(title).toString();
    }
}
