package app;

/** The list of a popup menu's entries: an ObjectList under the name the menu code uses. */
public class ItemList extends ObjectList {
}
