package app.protocol;

/** The crew's notice line: its text, cut to the width it has. */
public class InputLine {
    public String text = "";
    public int width = 176;

    public void setText(String text, int width) {
        this.text = text.length() > width / 6 ? text.substring(0, width / 6) : text;
    }

    public String toString() {
        return "notice: " + text;
    }
}
