package app.net;

/** Whether the player has a quest to do now. */
public class QuestState {
    /**
     * One flag for the whole game; false until something sets it.
     */
    public static boolean hasActive;
}
