package game.net;

// The server's rates for experience, drops and gold.
public final class ServerRates {
    public static short expRate;
    public static short dropRate;
    public static short goldRate;
}
