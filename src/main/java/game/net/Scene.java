/*
 * Holds what is drawn over the map: a type, a style, and overlay and background data, which are
 * cleared together.
 */
package game.net;

// What is drawn over the map.
public class Scene {
    public byte sceneType;
    public byte[] overlayData;
    public byte style;
    public byte[] background;

    public void clear() {
        sceneType = 0;
        overlayData = null;
        style = 0;
        background = null;
    }

    /**
     * Does exactly what clear does.
     */
    public void reset() {
        clear();
    }
}
