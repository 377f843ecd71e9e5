/*
 * Creates a zero-filled byte grid of the given rows and columns.
 */
package game;

/** Array helpers. */
public class ArrayUtil {
    public static byte[][] create2D(byte rows, int columns) {
        return new byte[rows][columns];
    }
}
