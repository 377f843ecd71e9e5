package game;

import java.util.Vector;

/** The game's state under the names the clan and unit handlers use. */
public class GameState {
    public static GameObject player = Game.player;
    public static boolean extendedView;
    public static Vector skills = new Vector();

    public static void addObject(GameObject o) {
        Game.npcs.addElement(o);
    }
}
