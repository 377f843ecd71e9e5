package game.net;

// What is drawn over the map.
public class Scene {
    public byte sceneType;
    public byte[] overlayData;

    public void clear() {
        sceneType = 0;
        overlayData = null;
    }
}
