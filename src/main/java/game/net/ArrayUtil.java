package game.net;

public final class ArrayUtil {
    public static byte[][] newMatrix(int rows, int columns) {
        return new byte[rows][columns];
    }
}
