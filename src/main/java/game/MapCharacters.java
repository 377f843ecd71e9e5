package game;

import java.util.Vector;

/** The characters of the map, as the state updates read them. */
public class MapCharacters {
    public static Vector list = Game.npcs;
}
