package app.net;

/** How a screen is laid out. */
public class ScreenMode {
    /**
     * One shared instance; compare by reference, since the class defines no fields or equals.
     */
    public static final ScreenMode DEFAULT = new ScreenMode();
}
