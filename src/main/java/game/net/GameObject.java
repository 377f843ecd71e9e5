package game.net;

// A unit of the game's world; the dialog pages and team pairs of the map stand here.
public class GameObject extends Character {
    public static int dialogPage;
    public static String[] dialogPages;
    public static byte[][] teamPairs;
    public static byte[][] spawnPoints;
    public String message;
    public int power;
    public int respawnDelay;

    public GameObject() {
        this((short) -1, (byte) 0, "", 0, 0);
    }

    public GameObject(short id, byte type, String name, int x, int y) {
        super(id, type, name, x, y);
    }

    public static GameObject find(int id, int type) {
        return (GameObject) Character.find(id, type);
    }
}
