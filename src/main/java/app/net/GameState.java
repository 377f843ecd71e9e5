package app.net;

/** State of the player's clan panel, timers and lists. */
public class GameState {
    /** The request the client waits for the answer of; -1: none. */
    public static int waitingRequest = -1;
    public static short timerValue;
    public static short timerLimit;
    public static short timerExtra;
    /** What is left of the timer. */
    public static int timerLeft;
    public static byte clanRank;
    /** -1 no clan, 0 panel not opened yet, 1 opened. */
    public static int clanPanelState;
    public static ClanSlot[] clanSlots = {new ClanSlot(), new ClanSlot(), new ClanSlot(), new ClanSlot(), new ClanSlot()};
    public static ObjectList optionList = new ObjectList();
    public static ObjectList inventory = GameData.inventory;

    public static void updateTimers() {
        timerLeft = timerLimit - timerValue;
    }
}
