package game;

/** Colours and the font of alerts and chat. */
public class Colors {
    public static Color alert = new Color(0xFF0000);
    public static Font font = new Font();
}
