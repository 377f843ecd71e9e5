package app;

/** The two item slots of the NPC exchange window. */
public class Inventory {
    public static GameItem[] slots = new GameItem[2];
}
