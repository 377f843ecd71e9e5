package app.protocol;

/** An object placed in the scene: a map exit with its label, or a tile of a scrolling scene. */
public class SceneObject {
    public String name = "";
    public int x, y;
    public int side, labelSide, labelX, labelY, dirX, dirY;
    public int variant;
    public boolean decorated;
}
