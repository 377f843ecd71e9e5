package app.protocol;

/** The chat log's header: the name of the map. */
public class ChatLog {
    public static String mapName = "";
}
