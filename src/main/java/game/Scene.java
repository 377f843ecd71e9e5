package game;

import java.util.Vector;

/** What stands in the area: its objects, its variant and background. */
public class Scene {
    public Vector objects = new Vector();
    public byte variant;
    public short background;

    public void clear() {
        objects.removeAllElements();
        variant = 0;
    }
}
