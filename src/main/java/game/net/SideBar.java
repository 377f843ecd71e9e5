package game.net;

public final class SideBar {
    // a quest waits to be taken or handed in
    public static boolean questAlert;
}
