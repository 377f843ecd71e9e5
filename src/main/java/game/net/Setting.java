package game.net;

// One part of the character preview and the frame it shows.
public class Setting {
    public int frameId;
}
