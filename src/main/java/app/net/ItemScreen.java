package app.net;

/** The bag screen; selectedId is the slot the player chose. */
public class ItemScreen {
    public int selectedId = -1;
}
