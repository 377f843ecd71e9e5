package game;

/** One map tile and what stands on it. */
public class Tile {
    public Placement occupant;
}
