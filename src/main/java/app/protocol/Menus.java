package app.protocol;

/** The tutorial screen and its command. */
public class Menus {
    public static Label titleLabel;
    public static MenuBuilder menu;
}
