package protocol;

/**
 * The base of the screens and of the packet handler: what they share.
 */
public class BaseCanvas {
    /** Colour of the floating texts that tell of a loss. */
    public static int alertColor = 0xFF0000;
}
