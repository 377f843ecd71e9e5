package app.net;

import com.silvershield.onepiece.GameMidlet;

/** The game now running: the player, what is on the map, and the player's options. */
public class Game {
    public static Actor player;
    public static Actor localPlayer;
    public static ObjectList actors = new ObjectList();
    /** What moves on the map by itself (monsters, drops) stands among the actors. */
    public static ObjectList mobs = actors;
    public static ObjectList objects = new ObjectList();
    public static ObjectList effects = new ObjectList();
    public static ObjectList packetQueue = new ObjectList();
    /** Every actor the client knows: the map's and the player's own. */
    public static ObjectList registry = actors;
    public static ObjectList spawns = new ObjectList();
    public static int activeMenu;
    public static int menuItem;

    public static boolean showNames = true;
    public static boolean showEffects = true;
    public static boolean showHp = true;
    public static boolean showChat = true;
    public static boolean showXp = true;
    public static boolean soundOn = true;
    public static boolean musicOn = true;
    public static boolean vibrateOn = true;
    public static boolean autoAttack;
    public static boolean autoFocus;
    public static boolean forceMove;
    public static boolean lockView;

    public static int mode;
    public static int phase;
    public static int teamMode;
    public static int targetId = -1;
    public static Actor targetObj;
    public static int selectedIndex;
    public static Actor focusActor;
    public static int weatherTimer;
    public static SceneEffect sceneEffect;
    public static SceneEffect overlayEffect;

    /** Leaves the map: no actor but the player and no effect remain. */
    public static void clearScene() {
        // Spawned NPCs go as well, but spawns still holds them until clearSpawns.
        actors.removeAll();
        if (player != null) {
            actors.add(player);
        }
        effects.removeAll();
        focusActor = null;
    }

    public static void setMenu(int menu, int item) {
        activeMenu = menu;
        menuItem = item;
    }

    /** An NPC of the map's spawn list. */
    public static void addEntity(Actor actor) {
        // A spawn stands in both lists, so clearSpawns can take exactly these out of actors.
        spawns.add(actor);
        actors.add(actor);
    }

    public static void clearSpawns() {
        for (int i = 0; i < spawns.size(); i++) {
            // remove takes out the first occurrence only; an actor added twice keeps one entry.
            actors.remove(spawns.get(i));
        }
        spawns.removeAll();
    }

    public static Effect spawnEffect(short effectId, int frame, int x, int y, short targetId, byte targetType, byte dir, Actor owner) {
        // Spawned effects are kind 2, labels kind 0 and effects over an actor kind 1. The position
        // is cast to short, so values outside the short range wrap.
        Effect effect = new Effect((byte) 2, effectId, (short) x, (short) y);
        effect.frame = frame;
        effect.actorId = targetId;
        effect.actorType = targetType;
        effect.owner = owner;
        effects.add(effect);
        return effect;
    }

    public static void spawnTimedEffect(short effectId, int frame, int x, int y, short targetId, byte targetType, byte dir, Actor owner, int duration) {
        // The duration is set on the effect that spawnEffect has already added.
        spawnEffect(effectId, frame, x, y, targetId, targetType, dir, owner).duration = duration;
    }

    public static void spawnPlainEffect(short effectId, int frame, int x, int y, int duration, byte dir, Actor owner) {
        // A target of -1 and -1 ties the effect to no actor.
        spawnEffect(effectId, frame, x, y, (short) -1, (byte) -1, dir, owner).duration = duration;
    }

    public static void spawnOverlayEffect(short effectId, int frame, int x, int y, byte dir, Object owner) {
        spawnEffect(effectId, frame, x, y, (short) -1, (byte) -1, dir, null);
    }

    public static void showFloatingText(String text, int x, int y, byte style) {
        floating("float", text);
    }

    /** A new map: nothing of the last one stays selected. */
    public static void resetState() {
        clearScene();
        // -1 means no target is selected.
        targetId = -1;
        targetObj = null;
        activeMenu = 0;
    }

    public static void showMenu(Menu menu) {
        shownMenu = menu;
        StringBuffer sb = new StringBuffer(menu.text);
        // With no submenus only the menu's text is shown. A menu "Bag" with "Use" and "Drop" shows
        // "Bag: Use | Drop".
        for (int i = 0; menu.subMenus != null && i < menu.subMenus.length; i++) {
            sb.append(i == 0 ? ": " : " | ").append(menu.subMenus[i].text);
        }
        GameMidlet.show("menu", sb.toString());
    }

    public static void showFloatingText(String text, int x, int y, byte style, ColorSet color, int icon) {
        floating("float", text);
    }

    public static Cursor cursor;
    /**
     * Read from Client once, when the class loads.
     */
    public static Session session = Client.session;
    public static ObjectList playerList = actors;
    public static int screenId;
    /**
     * The index must be 0 to 31; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static int[] flags = new int[32];

    public static void setFlag(int index, int value) {
        flags[index] = value;
    }
    public static ObjectList buffs = new ObjectList();
    public static ObjectList units = new ObjectList();
    public static boolean extendedMode;

    public static void addUnit(Summon unit) {
        units.add(unit);
    }

    /** A skill's effect at a spot. */
    public static void performAction(short actionId, int frame, int x, int y, short casterId, byte casterType, byte job, Character caster) {
        spawnEffect(actionId, frame, x, y, casterId, casterType, job, caster);
    }

    public static void showFloatText(String text, int x, int y, byte style) {
        floating("float", text);
    }

    /** Floating texts over the map, as they came. */
    public static ObjectList floatTexts = new ObjectList();
    public static Menu shownMenu;

    public static void floating(String kind, String text) {
        floatTexts.add(text);
        GameMidlet.show(kind, text);
    }

    public static void addActor(Actor actor) {
        actors.add(actor);
    }

    public static void addMob(Mob mob) {
        mobs.add(mob);
    }

    public static void removeEntity(short id, byte type) {
        // When find returns null, remove finds nothing and the list is left unchanged.
        actors.remove(Actor.find(id, type));
    }

    /** An icon (label) played over a spot of the map. */
    public static void showLabel(short labelId, int frame, int x, int y, byte dir, Object owner) {
        // Only the label id and the position are kept; frame, dir and owner are not stored.
        effects.add(new Effect((byte) 0, labelId, (short) x, (short) y));
    }

    /** An effect played over an actor. */
    public static void showEffect(short effectId, int frame, int x, int y, short actorId, short iconId, byte sprite, Object owner) {
        Effect effect = new Effect((byte) 1, effectId, (short) x, (short) y);
        effect.actorId = actorId;
        effect.iconId = iconId;
        effects.add(effect);
    }

    /** Floating text over the map. */
    public static void showText(String text, int x, int y, byte style) {
        floating("float", text);
    }

    public static void showText(String text, int x, int y, byte style, int color, int icon) {
        floating("float", text);
    }

    public static void showDamage(String text, int x, int y, byte style) {
        floating("damage", text);
    }
}
