package game.net;

// A thing drawn on the map: a portal with its label and arrow, or a tile of the scroll view.
public class Sprite {
    public String label;
    public int x;
    public int y;
    public int side;
    public int labelX;
    public int labelY;
    public int arrowType;
    public int dirX;
    public int dirY;
    public int variant;
    public boolean highlighted;
}
