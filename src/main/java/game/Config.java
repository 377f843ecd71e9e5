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
    public static ItemList optionMenu = new ItemList();
    public static ItemList itemCatalog = new ItemList();

    /** The timer runs from its start to its end. */
    public static void updateTimers() {
        timerLength = timerEnd - timerStart;
    }
}
