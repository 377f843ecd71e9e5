package app.protocol;

/** The characters on the map, as the status handlers name them. */
public class PlayerList {
    public static ObjectList players = Game2.actors;
}
