package game;

/** The entries of an object's window. */
public class ObjectList extends ItemList {
}
