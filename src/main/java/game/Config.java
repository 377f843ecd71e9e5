package game;

/** Player settings and shared game values. */
public class Config {
    public static int displayMode;
    public static int waitingFor = -1;
    public static short timerStart;
    public static short timerEnd;
    public static short timerStep;
    public static int timerLength;
    public static byte myRole = -1;
    public static int badgeScreenState;
    public static StatSlot[] statSlots = {new StatSlot(), new StatSlot(), new StatSlot(), new StatSlot(), new StatSlot()};
    /** The bag: the item list 5028 action 19 fills, also named itemCatalog and GameData's itemData and inventory. */
    public static ItemList bag = new ItemList();
    /**
     * The same object as bag, not a copy, so a change through either name shows in both.
     */
    public static ItemList itemCatalog = bag;

    /** The timer runs from its start to its end. */
    public static void updateTimers() {
        // Shorts subtract as ints, so this cannot overflow. Start 10 and end 70 give 60. An end
        // before the start gives a negative length.
        timerLength = timerEnd - timerStart;
    }
}
