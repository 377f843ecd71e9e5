package app.net;

/** The party the player is in. */
public class Party {
    /**
     * Starts null; readers must handle no leader being set.
     */
    public static Actor leader;
}
