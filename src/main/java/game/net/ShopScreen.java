package game.net;

public class ShopScreen {
    public static ShopScreen instance;
}
