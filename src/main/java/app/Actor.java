package app;

/** A character or object on the map: players (type 0), monsters, NPCs (type 2). */
public class Actor {
    public short objectId;
    public byte type;
    /** The type under the names the chat handlers use: 0 for players. */
    public byte category;
    public byte hidden;
    public String name = "";
    public String title;
    public String bubbleText;
    public int posX, posY, screenX, screenY;
    public int height = 60, heightPx = 60;
    public byte facing;
    public int hp, maxHp, mp, maxMp;
    public short level, lvl, exp;
    public int power, gold;
    public int state, actionState;
    public boolean dead;
    public byte statType, buffKind;
    public short statValue, statMax, buffLevel, buffTimer;
    public byte statusKind;
    public short statusValue;
    public byte flagA, flagB, flagC;
    public byte hairStyle, faceStyle, bodyStyle;
    public short faceId, outfitId, styleId, colorId;
    public short hairId, weaponId, shieldId, bodyId, hatId, pantsId, headId, legsId;
    public ObjectList effects = new ObjectList();
    /**
     * The same list as effects, so whatever goes into one shows up in the other.
     */
    public ObjectList statusQueue = effects;

    public Actor() {
    }

    public Actor(short id, byte type) {
        objectId = id;
        this.type = type;
        // Both category and hidden start as the type, so a player starts with 0 in each.
        category = type;
        hidden = type;
    }

    /** The actor of this id and type on the map, or null. */
    public static Actor find(short id, byte type) {
        // The player is checked first, so it is found even when it is not among the actors.
        if (Game.player != null && Game.player.objectId == id && Game.player.type == type) {
            return Game.player;
        }
        for (int i = 0; i < Game.actors.size(); i++) {
            Actor a = (Actor) Game.actors.get(i);
            if (a.objectId == id && a.type == type) {
                return a;
            }
        }
        return null;
    }

    public boolean isHidden() {
        return dead;
    }

    public boolean isDead() {
        return dead;
    }

    /** Back on its feet when its hp comes back above zero. */
    public void revive() {
        actionState = 0;
        dead = false;
    }

    public void refreshHealth() {
        revive();
    }

    public void applyStatus(byte kind, short value) {
        statusKind = kind;
        statusValue = value;
    }

    public void applyEffect(byte kind, short value) {
        applyStatus(kind, value);
    }

    /**
     * The arguments come in the order x, direction, y. The screen position jumps straight to the
     * map position.
     */
    public void moveTo(short x, byte direction, short y) {
        posX = screenX = x;
        posY = screenY = y;
        facing = direction;
    }

    /**
     * The level comes in as a byte and is stored widened to a short.
     */
    public void applyChange(short hp, byte level, short exp) {
        this.hp = hp;
        this.level = level;
        this.exp = exp;
    }

    public void setFace(short id) {
        faceId = id;
    }

    public void setOutfit(short id) {
        outfitId = id;
    }

    public void setStyle(short id) {
        styleId = id;
    }

    public void setColor(short id) {
        colorId = id;
    }
}
