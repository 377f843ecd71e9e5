package app;

/** The game under the name the actor handlers use; their packet queue is the game's one. */
public class Game2 extends Game {
    /**
     * The same list as Game.packetQueue, so both names see the same packets.
     */
    public static ObjectList messageQueue = packetQueue;

    public static void showNumber(int value, int base, int x, int y, byte style) {
        showFloat(value, base, x, y, style);
    }
}
