package app.net;

/** A list of entries: menu entries, places, targets. */
public class ItemList extends ObjectList {
}
