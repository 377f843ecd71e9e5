package game;

/** Frames left before the member list is drawn again. */
public class ListState {
    public static int refreshCounter;
}
