package game.net;

// The bar around the map.
public class Hud {
    public byte mode;

    public void setMode(byte mode) {
        this.mode = mode;
    }
}
