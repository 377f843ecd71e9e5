package app.protocol;

/** The bar at the top of a popup: which set of tabs it shows. */
public class Header {
    public byte mode;

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public String toString() {
        return "tabs " + mode;
    }
}
