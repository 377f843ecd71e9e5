package game;

/** Stand-in: an image resource; images have no counterpart here, its bytes are kept as bytes. */
public class Resource {
    public short id;
    public byte[] bytes;
}
