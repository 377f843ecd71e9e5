/*
 * Makes zero-filled byte matrices; createByteMatrix widens its byte row count to int for
 * byteMatrix.
 */
package app.protocol;

public class ArrayUtil {
    public static byte[][] byteMatrix(int rows, int cols) {
        return new byte[rows][cols];
    }

    public static byte[][] createByteMatrix(byte rows, int cols) {
        return byteMatrix(rows, cols);
    }
}
