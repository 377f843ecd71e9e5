package app.protocol;

/** The event map's scene, as the map loader names it. */
public class Cutscene {
    public static void start() {
        EventScene.start();
    }
}
