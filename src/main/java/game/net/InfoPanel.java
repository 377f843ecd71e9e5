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
        lines = Colors.split(layoutData == null ? title : String.valueOf(layoutData), "\n");
    }
}
