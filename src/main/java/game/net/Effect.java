package game.net;

// An effect played on the map.
public class Effect {
    public byte type;
    public short first;
    public short second;
    public short third;
    public int frame;
    public int x;
    public int y;
    public int ownerIndex = -1;
    public int ownerType;
    public Character owner;
    public int value;
    public int healthCap;
    public int health;
    public int areaId;
    public byte facing;
    public short targetId = -1;
    public int targetType;

    public String text;
    public short duration;
    public byte kind;
    public byte level;
    public int layer;
    public boolean attached;

    public int state;
    public String name;
    public String info;
    public int index;
    public Task task;
    public int rank;
    public String note;
    public byte status;
    public byte role;
    public GameObject character;
    public boolean isSelf;
    public int maxHp;
    public int memberLevel;
    public short playerId;
    // the request the player is asked to answer
    public static Effect request;

    // A party member's health and level follow the member.
    public void updateHp(int hp, int maxHp, int level) {
        this.health = hp;
        this.maxHp = maxHp;
        this.memberLevel = level;
    }

    // A request to the player (like a friend invitation) shown with its text.
    public static Effect showRequest(short id, byte type, String text, String title, int x, byte status) {
        Effect e = new Effect(id);
        e.type = type;
        e.text = text;
        e.status = status;
        request = e;
        com.silvershield.onepiece.GameMidlet.show("dialog", title + ": " + text);
        return e;
    }

    // A party member: name, level.
    public void init(String text, short duration, byte kind, byte level) {
        set(text, duration, kind, level);
    }

    // A notice played on the map with its text shown.
    public static Effect showNotice(short id, byte type, String text, String title, int x, int y) {
        return spawn(id, type, text, title, x, y);
    }

    public Effect(short id) {
        this.targetId = id;
        this.playerId = id;
        this.first = id;
    }

    // An effect on a unit: its name, time left, kind and level.
    public void set(String text, short duration, byte kind, byte level) {
        this.text = text;
        this.duration = duration;
        this.kind = kind;
        this.level = level;
    }

    public void attachTo(int x, int y, int layer) {
        this.x = x;
        this.y = y;
        this.layer = layer;
        attached = true;
    }

    public static Effect find(short id, java.util.Vector list) {
        for (int i = 0; i < list.size(); i++) {
            Effect e = (Effect) list.elementAt(i);
            if (e.targetId == id) {
                return e;
            }
        }
        return null;
    }

    // An effect played on the map for an action, with its text shown.
    public static Effect spawn(short actionId, byte type, String asset, String text, int x, int y) {
        Effect e = new Effect(type, actionId, (short) x, (short) y);
        e.text = asset;
        GameState.effects.addElement(e);
        com.silvershield.onepiece.GameMidlet.show("effect", text + " " + asset);
        return e;
    }

    public Effect(byte type, short first, short second, short third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // An effect tied to a unit shows its health: it follows the unit's new values.
    public void refresh(int healthCap, int health, int areaId) {
        this.healthCap = healthCap;
        this.health = health;
        this.areaId = areaId;
    }
}
