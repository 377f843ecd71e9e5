package game;

/** Finds monsters of the monster table. */
public class Monsters {
    public static Monster find(int id) {
        return (Monster) Monster.all.get(String.valueOf(id));
    }
}
