package app.net;

/** Something drawn on the map: an exit marker with its label, a wave, a tile. */
public class Sprite {
    public String label;
    public int x;
    public int y;
    public int dx;
    public int dy;
    /**
     * All fields start at 0, false or null; creation sets none of them.
     */
    public int arrowDir;
    public int labelAlign;
    public int labelX;
    public int labelY;
    public int frame;
    public boolean sparkle;
}
