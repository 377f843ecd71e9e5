package app.protocol;

/** The emote screen; its type says which emotes it lists. */
public class EmoteList {
    public int type;
}
