package app.protocol;

/** Shared drawing settings: the font of the game's screens (drawing has no counterpart here). */
public class GameData {
    public static String uiFont = "ui";
}
