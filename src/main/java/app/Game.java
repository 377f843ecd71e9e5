package app;

import com.silvershield.onepiece.GameMidlet;

/** The game in play: the player, the actors on the map and the floating texts over them. */
public class Game {
    /**
     * The player exists from the start with id 0 and type 0, so it is never null.
     */
    public static GameCharacter player = new GameCharacter((short) 0, (byte) 0);
    public static ObjectList actors = new ObjectList();
    public static ObjectList packetQueue = new ObjectList();
    public static Friend selfInfo;
    /** The last floating text shown. */
    public static String floatText;

    /** Puts an object on the map, in place of the one of the same id and type. */
    public static void addObject(MapObject obj, boolean focus) {
        // If no actor has this id and type, removeElement does nothing and the object is simply
        // added. find checks the player first, so an object with the player's id and type replaces
        // the player here.
        actors.removeElement(Actor.find(obj.objectId, obj.type));
        actors.add(obj);
        if (focus) {
            select(obj);
        }
    }

    public static void select(GameCharacter obj) {
        player.target = obj;
    }

    /** A number that floats up over an actor (damage, healing). */
    public static void showFloat(int value, int base, int x, int y, byte style) {
        showText(String.valueOf(value), x, y, style);
    }

    public static void showText(String text, int x, int y, byte style) {
        floatText = text;
        GameMidlet.show("float", text);
    }

    /** An animation over an actor: images have no counterpart here. */
    public static void playEffect(short animId, byte frame, int x, int y, byte layer, Actor over) {
    }

    /** An animation at a place on the map: images have no counterpart here. */
    public static void openPanel(short animId, int frame, int x, int y, byte facing, Actor over) {
    }
}
