package game.net;

// The loading screen and the player's membership tier.
public final class Progress {
    public static int current;
}
