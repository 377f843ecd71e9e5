package app;

/** The player's settings and the names of the records they are saved in. */
public class Settings {
    public static byte zoomLevel;
    public static byte mapMode;
    public static String[] entryNames = {"MAIN_setting", "MAIN_key", "MAIN_sound", "MAIN_map"};
}
