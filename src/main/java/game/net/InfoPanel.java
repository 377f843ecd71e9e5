package game.net;

// A panel of text with a title.
public class InfoPanel extends Screen {
    public Object layoutData;
    public byte style;
    public Object skin;
    public String[] lines = new String[0];

    public InfoPanel(String title, Object layoutData, byte style, Object skin) {
        super(title);
        this.layoutData = layoutData;
        this.style = style;
        this.skin = skin;
    }

    // Splits the text into the lines it shows.
    public void layout() {
        lines = split(layoutData == null ? title : String.valueOf(layoutData));
    }

    private static String[] split(String text) {
        java.util.Vector v = new java.util.Vector();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '\n') {
                v.addElement(text.substring(start, i));
                start = i + 1;
            }
        }
        String[] out = new String[v.size()];
        v.copyInto(out);
        return out;
    }
}
