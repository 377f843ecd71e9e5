package app;

/** The client's texts under the names the actor handlers use. */
public class Constants extends Strings {
    public static String chatChannel = chatTitle;
    public static String levelPrefix = levelLabel;
    public static String requestTitle = promptTitle;
    public static String rosterTitle = windowTitle;
}
