package game;

import java.util.Vector;

/** The characters of the map under the name the state updates use. */
public class ResourceLoader {
    public static Vector list = Game.npcs;
}
