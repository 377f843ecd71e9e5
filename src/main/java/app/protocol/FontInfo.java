package app.protocol;

/** The size of the text area. */
public class FontInfo {
    public int width = 176;
}
