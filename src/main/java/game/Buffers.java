package game;

/** Buffers for the data a prompt carries. */
public class Buffers {
    public static byte[] createBuffer(int size) {
        // Java fills the array with zeros. A negative size throws NegativeArraySizeException.
        return new byte[size];
    }
}
