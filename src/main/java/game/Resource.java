package game;

/** Stand-in: an image resource; images have no counterpart here. */
public class Resource {
}
