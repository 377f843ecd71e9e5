package protocol;

import java.util.Random;

/**
 * Angles in degrees, sines and cosines in thousandths.
 */
public final class FixedMath {
    private static final Random random = new Random();

    /** A random angle to start a ring at, from 0 to below step. */
    public static int startAngle(int step) {
        return random.nextInt(step);
    }

    /** The angle brought into 0..359. */
    public static int normalize(int angle) {
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    public static int sin(int angle) {
        return (int) Math.round(Math.sin(Math.toRadians(angle)) * 1000);
    }

    public static int cos(int angle) {
        return (int) Math.round(Math.cos(Math.toRadians(angle)) * 1000);
    }
}
