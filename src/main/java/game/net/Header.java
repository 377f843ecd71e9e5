package game.net;

// The header over a panel: 1 list, 2 select.
public class Header extends Screen {
    public byte mode;

    public Header() {
        super("Header");
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }
}
