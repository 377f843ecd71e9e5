package game.net;

// The game's random numbers.
public final class Random {
    public static java.util.Random source = new java.util.Random();

    // cos and sin of an angle in degrees, times 1000
    public static int cos(int degrees) {
        return (int) Math.round(Math.cos(Math.toRadians(degrees)) * 1000);
    }

    public static int sin(int degrees) {
        return (int) Math.round(Math.sin(Math.toRadians(degrees)) * 1000);
    }

    public static int clampAngle(int degrees) {
        return (degrees % 360 + 360) % 360;
    }

    public static int next(int bound) {
        return source.nextInt(bound);
    }

    public static int nextInt(int bound) {
        return source.nextInt(bound);
    }
}
