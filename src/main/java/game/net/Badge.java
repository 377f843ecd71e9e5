package game.net;

// The badge a character wears over its head.
public class Badge {
    public short iconId;
    public int timer;
}
