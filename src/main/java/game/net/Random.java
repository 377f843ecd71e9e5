package game.net;

// The game's random numbers.
public final class Random {
    public static java.util.Random source = new java.util.Random();

    public static int next(int bound) {
        return source.nextInt(bound);
    }

    public static int nextInt(int bound) {
        return source.nextInt(bound);
    }
}
