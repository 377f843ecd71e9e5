package app.net;

import com.silvershield.onepiece.GameMidlet;

/** A short animation played at a spot on the map. */
public class Effect {
    public byte id;
    public byte type;
    public short iconId;
    public short actorId;
    public byte actorType;
    public short effectIndex;
    public int frame;
    public int duration;
    public Actor owner;
    /** An HP bar effect: the actor's HP it shows. */
    public int hp;
    public int maxHp;
    public int playerIndex;

    /** As an entry of a list (rooms, players, messages). */
    public int key;
    public String name;
    public boolean isSelf;
    public short level;
    public short posX;
    public short posY;
    public short mapId;
    public byte state;
    public String info;
    public short amount;
    public Actor actor;
    public byte kind;
    public String title;
    /** As a clan member. */
    public byte rank;
    public int contribution;
    public short jobId;
    public short zone;
    public byte online;

    private static String[] rankNames = {"Member", "Elder", "Vice", "Leader"};

    /** As a spawn of the spawn list. */
    public short ownerId;
    public int posZ;

    public void setData(String name, short ownerId, byte kind, byte state) {
        this.name = name;
        this.ownerId = ownerId;
        this.kind = kind;
        this.state = state;
    }

    public void setPosition(int x, int y, int z) {
        posX = (short) x;
        posY = (short) y;
        posZ = z;
    }

    public static Effect find(short key, ObjectList list) {
        for (int i = 0; i < list.size(); i++) {
            Effect e = (Effect) list.get(i);
            if (e.key == key) {
                return e;
            }
        }
        return null;
    }

    /** A message of a channel: shown at once. */
    public static Effect show(short key, byte kind, String text, String channel, int time, int msg) {
        Effect e = new Effect(key);
        e.kind = kind;
        e.name = text;
        e.title = channel;
        Chat.put(channel, text);
        return e;
    }

    public static String rankName(byte rank) {
        return rank >= 0 && rank < rankNames.length ? rankNames[rank] : "";
    }

    /** An entry that asks the player: shown at once. */
    public static Effect showPopup(int key, byte kind, String text, String title, int time, int msg) {
        Effect e = new Effect(key);
        e.kind = kind;
        e.name = text;
        e.title = title;
        GameData.entries.add(e);
        GameMidlet.show("popup", title + ": " + text);
        return e;
    }

    public Effect(int key) {
        this.key = key;
    }

    /** A new entry of the list; a system message is shown at once. */
    public static Effect add(short id, byte kind, String text, String title, int time, int msg) {
        Effect e = new Effect(id);
        e.kind = kind;
        e.name = text;
        e.title = title;
        e.duration = time;
        e.state = (byte) msg;
        GameData.entries.add(e);
        if (kind == 3) {
            GameMidlet.show("system", text);
        }
        return e;
    }

    public void update(int hp, int maxHp, int playerIndex) {
        this.hp = hp;
        this.maxHp = maxHp;
        this.playerIndex = playerIndex;
    }
    public short data;
    public short x;
    public short y;

    /** An effect an actor carries, shown with an icon. */
    public Effect(short id, short iconId) {
        this.data = id;
        this.iconId = iconId;
    }

    public Effect(byte type, short data, short x, short y) {
        this.id = type;
        this.type = type;
        this.data = data;
        this.x = x;
        this.y = y;
    }
}
