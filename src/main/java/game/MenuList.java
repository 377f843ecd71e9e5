package game;

/** The entries of a menu. */
public class MenuList extends ItemList {
}
