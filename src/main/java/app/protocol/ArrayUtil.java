package app.protocol;

public class ArrayUtil {
    public static byte[][] byteMatrix(int rows, int cols) {
        return new byte[rows][cols];
    }
}
