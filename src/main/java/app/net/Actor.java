package app.net;

/** A being on the map: player, other player, monster or NPC. */
public class Actor {
    public static int promptStep;
    public static String[] promptSteps = new String[0];
    public static byte[][] spawnPoints;

    public short id;
    public byte type;
    public String name;
    public String clanName;
    public String title;
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int level;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int power;
    public long experience;
    public int size;
    public int height;
    public boolean processed;
    public byte actionCode;
    public Object moveTarget;
    public byte moveType;
    public short iconId;
    public short typeCode;
    public short bonusLow;
    public short bonusHigh;
    public int partLevel;
    public byte flags;
    public byte category;
    public int stance;
    public int state;
    public boolean visible;
    public boolean finished;
    public int deathTime;
    public int pendingEffects;
    public Effect effect;
    public int gold;
    public int points;
    public byte fatigue;
    public Object attachment;
    public Inventory inventory = new Inventory();
    public short weaponId;
    public short hairId;
    public short legId;
    public int score;
    public short[] slots;
    public short[] slotsB;
    public short[] equipSlots;
    public Battle battle;
    public byte actionId;
    public short actionValue;
    public int playerIndex;
    public byte skullType;
    public byte duelType;
    public byte fightStance;
    public byte statusFlag;
    public byte statusLevel;
    public short statusId;
    public long statusTime;
    public short animationId;
    public byte animationKind;
    public short animationTarget;
    public boolean removing;
    public boolean active;
    public Effect activeEffect;
    public Item targetItem;
    public int loadState;
    public Clan clan;
    public Label clanLabel;
    public boolean removed;
    public int posZ;
    public int mapX;
    public int mapY;
    public String chatText;
    public String titleText;
    public int animationFrame;
    public Object targetItemAction;
    public byte status;
    public byte kind;
    public byte rank;
    public byte team;
    public byte teamSlot;
    public byte stateFlags;
    public byte extraState;
    public int actionState;
    public int direction;
    public int facing;
    public int nextFacing;
    public int moveStance;
    public int idleStance;
    public int speed;
    public int bodyHeight;
    public int spriteId;
    public short headId;
    public short bodyId;
    public short[] equipment;
    public short templateId;
    public short ownerId;
    public byte variant;
    public byte pose;
    public int moveFrames;
    public int idleFrames;
    public byte bonusType;
    public int bonusValue;
    public boolean dead;
    public int deathTicks;
    public boolean ready;
    public boolean inArena;
    public short[] path;
    public Actor target;
    public Marker marker;
    public Vehicle vehicle;

    public Actor() {
    }

    public Actor(short id, byte type, String name, int x, int y) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.x = x;
        this.y = y;
        // The target starts at the actor's own position, so a new actor has no move pending.
        targetX = x;
        targetY = y;
    }

    /** The actor of that id and type among those on the map, or null. */
    public static Actor find(int id, byte type) {
        // Searches only Game.actors, so the player is found only while it is in that list, as
        // clearScene keeps it.
        for (int i = 0; i < Game.actors.size(); i++) {
            Actor a = (Actor) Game.actors.get(i);
            if (a.id == id && a.type == type) {
                return a;
            }
        }
        return null;
    }

    /** A summoned unit, by its code. */
    public static Actor findUnit(short code) {
        for (int i = 0; i < Game.units.size(); i++) {
            // Every unit is cast to Summon; anything else in units throws a ClassCastException.
            Summon s = (Summon) Game.units.get(i);
            if (s.unitCode == code) {
                return s;
            }
        }
        return null;
    }

    /** New values for a summoned unit. */
    public void update(short unitType, short metaId, byte radius) {
        ((Summon) this).update(unitType, metaId, radius);
    }

    public static Actor findActor(short id, byte type) {
        return find(id, type);
    }

    public void resetAnimation() {
        animationFrame = 0;
    }

    public static Actor lookup(int id, byte type) {
        return find(id, type);
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /** What the character wears, by slot. */
    public void setSlots(short[] ids) {
        slots = ids;
    }

    public void setSlotsB(short[] ids) {
        slotsB = ids;
    }

    public void playAction(byte action, short value, short target) {
        actionId = action;
        actionValue = value;
    }

    public void setBattle(Battle battle) {
        this.battle = battle;
    }

    public void endBattle() {
        battle = null;
    }

    /** A dead actor shows no more hits. */
    public boolean isSpecialLocation() {
        return isDead();
    }

    public boolean isRemoved() {
        return removing;
    }

    /** Back to life. */
    public void revive() {
        // Clears only the dead flag. deathTicks, deathTime and the action state keep their values.
        dead = false;
    }

    public void playAnimation(byte kind, short animationId, short target) {
        animationKind = kind;
        this.animationId = animationId;
        animationTarget = target;
    }

    public void stopAction() {
        // Unlike resetState, this keeps the path.
        actionState = 0;
        target = null;
    }

    public void applyStatus(short status, int time) {
        statusId = status;
        statusTime = time;
    }

    public boolean isDead() {
        return dead;
    }

    /** Monsters move about by themselves. */
    public boolean isMobile() {
        // Only type 1 counts as mobile. Players, NPCs and every other type return false.
        return type == 1;
    }

    /** The name over the actor is drawn anew: images have no counterpart here. */
    public void updateName() {
    }

    /** Redraws the actor's bars: repaint has no counterpart here. */
    public void refreshView() {
    }

    public void setMoveTarget(byte dir, int toX, int toY) {
        // The direction comes first here, unlike the x, direction, y order of app.Actor.moveTo.
        moveTo(dir, toX, toY);
    }

    /** Walks towards a spot, facing the given way. */
    public void moveTo(byte dir, int toX, int toY) {
        // facing and nextFacing both take the new direction, so no turn is left pending.
        facing = dir;
        nextFacing = dir;
        targetX = toX;
        targetY = toY;
    }

    public void setHead(short id) {
        headId = id;
    }

    public void setBody(short id) {
        bodyId = id;
    }

    public void setEquipment(short[] ids) {
        equipment = ids;
    }

    public void setFrames(int move, int idle) {
        moveFrames = move;
        idleFrames = idle;
    }

    public void setTarget(Actor a) {
        target = a;
    }

    public void setVariant(byte v) {
        variant = v;
    }

    public void setPose(byte p) {
        pose = p;
    }

    /** Clears what the actor was doing. */
    public void resetState() {
        actionState = 0;
        // Dropping the path as well stops any walk in progress.
        path = null;
        target = null;
    }

    /** The actor changed and is drawn anew: repaint has no counterpart here. */
    public void updateDisplay() {
    }
}
