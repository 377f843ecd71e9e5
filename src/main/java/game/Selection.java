package game;

/** An item the server offers to pick, and whether it may be picked now. */
public class Selection {
    public static Item item;
    public static boolean ready;
}
