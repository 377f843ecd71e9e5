package game.net;

// The gem shop window: its message, status (1 done, 3 failed) and page.
public class ShopWindow {
    public static ShopWindow current;
    public byte kind;
    public Object parent;
    public String message;
    public int status;
    public byte page;

    public ShopWindow(byte kind) {
        this.kind = kind;
    }

    public void attach(Object parent) {
        this.parent = parent;
        com.silvershield.onepiece.GameMidlet.show("shop", "Gem shop");
    }
}
