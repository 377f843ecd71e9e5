package game.net;

public class Point {
    public int x;
    public int y;
}
