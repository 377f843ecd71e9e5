/*
 * Holds four shared Board objects, each created once when the class loads.
 */
package game.net;

public final class Leaderboards {
    public static Board levelBoard = new Board();
    public static Board wealthBoard = new Board();
    public static Board pvpBoard = new Board();
    public static Board clanBoard = new Board();
}
