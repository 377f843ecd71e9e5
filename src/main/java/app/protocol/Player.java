package app.protocol;

/** A character or monster on the map: the player, another player, an NPC or a monster. */
public class Player {
    public short id;
    public short actorId;
    public byte type;
    public byte kind;
    public String name = "";
    public int rank;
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
    public Player target;
    public boolean dead, updated;
    public int deathTimer;
    public short headId = -1, hatId = -1, shoeId = -1;
    public short[] wearing;
    public boolean otherLook;
    public java.util.Hashtable itemInfos = new java.util.Hashtable();
    public int mainItemCode;
    public int height = 40;
    public byte statusKind;
    public short statusValue, statusTime;
    public PartyInfo party;
    public boolean partyLeader;
    public short[] skillLevels;
    public byte flagType;
    public int flagTime;
    public int points;
    public int screenX, screenY;
    public int mana, maxMana, xp;
    public short attack, defense, classId, titleId;
    public byte race;
    public Clan clan;
    public java.util.Hashtable attachments = new java.util.Hashtable();
    public ItemSlot action;
    public ObjectList actionStart;
    public short buffId, buffTime;
    public Friend friend;
    /** The crew pane open for this character, if any. */
    public ChatPane unlocks;
    public byte reconnectFlag;
    public short pieceId, pieceX;
    public byte pieceY;
    public int destX, destY;
    public boolean visible = true;
    public MapObject marker;
    public short charId, ownerId, value;
    public int state;
    public byte flag;
    public long ownedSince;
    public int experience;
    public short[] equippedIds;
    public short equippedPrimary, equippedSecondary;
    public short portraitId;
    public String subtitle = "", speech = "";
    public int tileX, tileY, posX, posY, offsetY;
    /** The quest sign over an NPC: 0 none, 1 a quest to take, 2 a quest to hand in. */
    public byte questMarker;

    public Player() {
    }

    public Player(short actorId, byte type, String name, int x, int y) {
        id = actorId;
        this.actorId = actorId;
        this.type = type;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    /** The character of this id and type on the map, or null. */
    public static Player find(int id, byte type) {
        for (int i = 0; i < Game2.actors.size(); i++) {
            Player a = (Player) Game2.actors.get(i);
            if (a.id == id && a.type == type) {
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

    public void setHeadId(short id) {
        headId = id;
    }

    public void setBodyId(short id) {
        bodyId = id;
    }

    public void setWearing(short[] parts) {
        wearing = parts;
        otherLook = false;
    }

    /** What a character of another type wears: drawn with that type's look. */
    public void setOtherWearing(short[] parts) {
        wearing = parts;
        otherLook = true;
    }

    public void setStatus(byte kind, short value, short time) {
        statusKind = kind;
        statusValue = value;
        statusTime = time;
    }

    public void setParty(PartyInfo party) {
        this.party = party;
    }

    /** Marks whether the character leads its party. */
    public void refreshParty() {
        partyLeader = party != null && party.ownerId == id;
    }

    public boolean isDead() {
        return dead;
    }

    /** Starts a move or skill from a place. */
    public void applyAction(ItemSlot action, ObjectList start) {
        this.action = action;
        actionStart = start;
    }

    public void applyEffect(short buffId, short time) {
        this.buffId = buffId;
        buffTime = time;
    }

    public void setLook(short id) {
        avatarId = id;
    }

    public void setClass(short id) {
        classId = id;
    }

    public void setValue(short value) {
        this.value = value;
    }

    /** Moves the character's piece on the board. */
    public void updatePiece(short itemId, short x, byte y) {
        pieceId = itemId;
        pieceX = x;
        pieceY = y;
    }

    public void setEquipment(short[] parts) {
        equipment = parts;
    }

    public void setAnimation(int from, int to) {
        animFrom = from;
        animTo = to;
    }

    public void setTarget(Player target) {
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
