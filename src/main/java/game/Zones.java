package game;

/** Finds monsters of the monster table. */
public class Zones {
    public static Zone find(int id) {
        return (Zone) Zone.all.get(String.valueOf(id));
    }
}
