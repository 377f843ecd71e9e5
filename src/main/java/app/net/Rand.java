/*
 * Gives random ints from 0 to bound − 1, all from one shared Random.
 */
package app.net;

import java.util.Random;

public class Rand {
    private static Random random = new Random();

    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
