/*
 * Makes a zero-filled byte grid of rows by columns.
 */
package app.net;

public class ArrayUtil {
    public static byte[][] create2D(int rows, int columns) {
        return new byte[rows][columns];
    }
}
