/*
 * Both methods return a new zero-filled byte matrix of rows by columns.
 */
package game.net;

public final class ArrayUtil {
    public static byte[][] newByteMatrix(int rows, int columns) {
        return new byte[rows][columns];
    }

    public static byte[][] newMatrix(int rows, int columns) {
        return new byte[rows][columns];
    }
}
