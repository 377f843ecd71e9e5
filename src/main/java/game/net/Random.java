package game.net;

import com.silvershield.onepiece.GameMidlet;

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

    // The random seed kept in the record store under that name, if any.
    public static void load(String record) {
        byte[] data = GameMidlet.loadRecord(record);
        if (data != null && data.length >= 8) {
            long seed = 0;
            for (int i = 0; i < 8; i++) {
                seed = seed << 8 | data[i] & 0xff;
            }
            source.setSeed(seed);
        }
    }

    public static void save(String record, byte[] data) {
        GameMidlet.saveRecord(record, data);
    }

    public static int next(int bound) {
        return source.nextInt(bound);
    }

    public static int nextInt(int bound) {
        return source.nextInt(bound);
    }
}
