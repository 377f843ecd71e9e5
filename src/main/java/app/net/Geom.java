/*
 * Static integer helpers for degrees, with sine and cosine truncated toward zero.
 */
package app.net;

/** Angles in degrees; sine and cosine times 1000. */
public class Geom {
    public static int randomAngle(int step) {
        return Rand.nextInt(step);
    }

    public static int normalizeAngle(int angle) {
        // Java's % keeps the sign, so -30 becomes -30 + 360 = 330, and the final % 360 leaves it
        // at 330.
        return (angle % 360 + 360) % 360;
    }

    public static int cos(int angle) {
        return (int) (Math.cos(Math.toRadians(angle)) * 1000);
    }

    public static int sin(int angle) {
        return (int) (Math.sin(Math.toRadians(angle)) * 1000);
    }
}
