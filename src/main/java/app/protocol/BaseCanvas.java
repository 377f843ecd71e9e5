package app.protocol;

/** The base of the game's screens and handlers. */
public abstract class BaseCanvas {
}
