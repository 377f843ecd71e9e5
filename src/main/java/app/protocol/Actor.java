package app.protocol;

/** A character or monster on the map. */
public class Actor {
    public static int selectedSkillIndex;
    /** The pages of an NPC's talk. */
    public static String[] npcitems;
    public static byte[][] teamSlots;

    public short actorId;
    public byte type;
    public byte kind;
    public String name = "";
    public byte rank;
    public short avatarId;
    public short weaponId = -1;
    public short armorId = -1;
    public short[] equipment;
    public Friend pet;
    public byte guildFlag;
    public int guildId;
    public String guildName = "";
    public String title = "";
    public byte badge;
    public int x, y, targetX, targetY;
    public Object path;
    public int maxHp, hp, maxMp, mp;
    public boolean inArena;
    public MapObject sprite;
    public short typeId;
    public int facing, lastFacing, direction, bodyId;
    public int animFrom, animTo, animSpeed;
    public int moveMode, moveState, stepX, stepY;
    public byte team, teamIndex, relation, status, monsterType;
    public short level, monsterId, monsterLevel;
    public int score;
    public int stance;
    public Actor target;
    public boolean dead, updated;
    public int deathTimer;
    public short[] equippedIds;
    public short equippedPrimary, equippedSecondary;
    public short portraitId;
    public String subtitle = "", speech = "";
    public int tileX, tileY, posX, posY, offsetY;
    /** The quest sign over an NPC: 0 none, 1 a quest to take, 2 a quest to hand in. */
    public byte questMarker;

    public Actor(short actorId, byte type, String name, int x, int y) {
        this.actorId = actorId;
        this.type = type;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    /** The actor of this id and type on the map, or null. */
    public static Actor find(int id, byte type) {
        for (int i = 0; i < Game2.actors.size(); i++) {
            Actor a = (Actor) Game2.actors.get(i);
            if (a.actorId == id && a.type == type) {
                return a;
            }
        }
        return null;
    }

    /** Puts the actor on the map, once. */
    public void register() {
        if (Game2.actors.items.indexOf(this) < 0) {
            Game2.actors.add(this);
        }
    }

    public void setWeapon(short id) {
        weaponId = id;
    }

    public void setArmor(short id) {
        armorId = id;
    }

    public void setEquipment(short[] parts) {
        equipment = parts;
    }

    public void setAnimation(int from, int to) {
        animFrom = from;
        animTo = to;
    }

    public void setTarget(Actor target) {
        this.target = target;
    }

    public void setRelation(byte relation) {
        this.relation = relation;
    }

    public void setMonsterType(byte type) {
        monsterType = type;
    }

    /** Sets the quest sign of an NPC from the quest list. */
    public void refreshMarker() {
        questMarker = 0;
        for (int i = 0; i < World.quests.size(); i++) {
            QuestEntry q = (QuestEntry) World.quests.get(i);
            if (q.targetId == actorId && q.state == 1) {
                questMarker = 2;
            } else if (q.giverId == actorId && questMarker == 0) {
                questMarker = 1;
            }
        }
    }

    /** Plays a map's cut scene: the script, from its first to its last step. */
    public void playScript(byte script, int from, int to) {
        Game2.script = script;
        Game2.scriptStep = from;
        Game2.scriptEnd = to;
    }

    /** Redraws the actor; repaint has no counterpart here. */
    public void refresh() {
    }
}
