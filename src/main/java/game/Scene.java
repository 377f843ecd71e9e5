package game;

/** The area being drawn: its variant and background. */
public class Scene {
    public byte variant;
    public short background;

    public void clear() {
        variant = 0;
        background = 0;
    }
}
