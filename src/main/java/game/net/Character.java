package game.net;

import java.util.Vector;

// A unit on the map: player, other players, NPCs and monsters.
public class Character {
    public short id;
    public byte type;
    public String displayName;
    public int x;
    public int y;
    public int destX;
    public int destY;
    public int kind;
    public int level;
    public int head;
    public int body;
    public short[] equipment;
    public Badge badge;
    public byte badgeLevel;
    public byte emblem;
    public int extraFlag;
    public int extraValue;
    public int shieldId;
    public int armorId;
    public int weaponId;
    public int rank;
    public int team;
    public int teamIndex;
    public int entityType;
    public int maxHp;
    public int hp;
    public int maxMp;
    public int mp;
    public int rating;
    public int experience;
    public int stance;
    public int state;
    public Character target;
    public Object moveTarget;
    public boolean dead;
    public int deathTimer;
    public int monsterId;
    public int hue;
    public int animation;
    public int nextAnimation;
    public Viewport viewport;
    public int modelId;
    public int scaleX;
    public int scaleY;
    public int stepX;
    public int stepY;
    public int speed;
    public int facing;
    public int side;
    public String guildName;
    public String title;
    public int statusLevel;
    public boolean inArena;
    public boolean inMatch;
    public boolean visible;
    public boolean removing;
    public short classId;
    public int drawX;
    public int drawY;
    public int drawLayer;
    public String speech;
    public int icon;
    public int areaId;
    public byte flag;
    public byte hook;
    public byte face;
    public Item targetItem;
    public byte actionType;
    public short actionAnim;
    public short actionId;
    public Vector statuses = new Vector();
    public int fadeMode;
    public String name;
    public boolean removed;
    public int targetX;
    public int targetY;
    public int height = 40;
    public int category;
    public WeaponInfo weapon;
    public int linkedId = -1;
    public boolean active;
    public int grade;
    public int spawnEffect;
    public int ownerType;
    public boolean dying;
    public long deathTime;
    public int mode;
    public Character attachment;
    public Object path;
    public int score;
    public Character killer;
    public int charClass;
    public int exp;
    public int bonusExp;
    public int fame;
    public int gender;
    public Vector statList = new Vector();
    public Object pendingAction;

    public int attack;
    public String chatText;
    public byte stateFlag;
    public short stateValue;
    public Vector statusEffects = new Vector();
    public byte conditionType;
    public short conditionTime;
    public byte teamId;
    public byte teamRole;
    public byte pkMode;
    public java.util.Hashtable statValues = new java.util.Hashtable();
    public short legId;
    public short hatId;
    public short capeId;
    public short headId;
    public short bodyId;
    public int stateTime;
    public short targetId = -1;
    public long lastUpdate;
    public int actionState;
    public int look;
    public int defense;
    public Clan clan;
    public Vector items = new Vector();
    public short statusId = -1;
    public short statusTime;
    public Skill skill;
    public ItemList skillTargets;

    public Character() {
        this((short) -1, (byte) 0, "", 0, 0);
    }

    public Character(short id, byte type, String name, int x, int y) {
        this.id = id;
        this.type = type;
        this.displayName = name;
        this.name = name;
        this.x = x;
        this.y = y;
        this.destX = x;
        this.destY = y;
    }

    // The unit with this id and type among those on the map, or the player, or null.
    public static Character find(int id, int type) {
        if (GameState.player != null && GameState.player.id == id && GameState.player.type == type) {
            return GameState.player;
        }
        for (int i = 0; i < GameState.objects.size(); i++) {
            Character o = (Character) GameState.objects.elementAt(i);
            if (o.id == id && o.type == type) {
                return o;
            }
        }
        return null;
    }

    public void setHead(short head) {
        this.head = head;
    }

    public void setBody(short body) {
        this.body = body;
    }

    public void setEquipment(short[] equipment) {
        this.equipment = equipment;
    }

    public void setEquipment(short[] equipment, int look) {
        this.equipment = equipment;
        this.look = look;
    }

    // Back to standing, after the connection came back.
    public void resetState() {
        actionState = 0;
        state = 0;
        target = null;
        path = null;
    }

    public void setTarget(Character target) {
        this.target = target;
    }

    public void setAction(int animation, int next) {
        setAnimation(animation, next);
    }

    public void setAnimation(int animation, int next) {
        this.animation = animation;
        this.nextAnimation = next;
    }

    public void setHue(byte hue) {
        this.hue = hue;
    }

    public void setSide(byte side) {
        this.side = side;
    }

    // Takes its place in the battle that the map holds.
    public void joinMatch() {
        inMatch = true;
        target = null;
        dead = false;
    }

    // Puts the unit back on its way after an update: it stands where it is.
    public void refresh() {
        destX = x;
        destY = y;
    }

    // Walks to a map the transition leads to.
    public void moveTo(byte facing, int x, int y) {
        this.facing = facing;
        this.x = x;
        this.y = y;
        this.destX = x;
        this.destY = y;
        this.moveTarget = null;
    }

    // Leaves the map through a map link: walks off toward where the link leads.
    public void startTransfer(byte facing, int x, int y) {
        this.facing = facing;
        this.targetX = x;
        this.targetY = y;
        this.destX = x;
        this.destY = y;
    }

    // The mark over an NPC follows the quests: 1 when one waits to be taken or handed in.
    public void refreshIcon() {
        icon = 0;
        for (int i = 0; i < Config.quests.size(); i++) {
            int state = ((Quest) Config.quests.elementAt(i)).state;
            if (state == 0 || state == 2) {
                icon = 1;
            }
        }
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    // Back on its feet after it had fallen.
    public void revive() {
        state = 0;
        dead = false;
        dying = false;
    }

    public void setCondition(byte type, short time) {
        conditionType = type;
        conditionTime = time;
    }

    public void updateStat(short id, byte type, short value) {
        statValues.put(String.valueOf(id), new short[]{type, value});
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setStatus(short id, short time) {
        statusId = id;
        statusTime = time;
    }

    // Starts a skill on its targets.
    public void useSkill(Skill skill, ItemList targets) {
        this.skill = skill;
        this.skillTargets = targets;
        state = 5;
    }

    public boolean isHidden() {
        return removed;
    }

    // Back on its feet once it has health again.
    public void recover() {
        state = 0;
        dead = false;
    }

    public void startAction(byte type, short animation, short id) {
        actionType = type;
        actionAnim = animation;
        actionId = id;
    }

    public void clearAction() {
        actionType = 0;
        actionAnim = 0;
        actionId = 0;
    }

    // A status (like slowed or stunned) for the given time.
    public void applyStatus(short status, int time) {
        statuses.addElement(new int[]{status, time});
    }

    // Gone from the fight: dead, or on its way out of the map.
    public boolean isDead() {
        return dead || removing;
    }

    public boolean isDestroyed() {
        return removed;
    }

    // Units with a health pool can die.
    public boolean isMortal() {
        return maxHp > 0;
    }

    // The name shown over the unit follows its name.
    public void updateName() {
        displayName = name;
    }

    public void detach() {
        if (attachment != null) {
            attachment.attachment = null;
        }
        attachment = null;
    }

    public void setKiller(Character killer) {
        this.killer = killer;
        this.target = null;
        this.dying = true;
    }
}
