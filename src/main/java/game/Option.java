package game;

/** One choice of a dialog, or a marker on the map that opens choices. */
public class Option {
    public short index;
    public byte kind;
    public String label;
    public int x;
    public int y;
    public short data;
    public byte event;
    public int value;
    public Option[] options;

    public Option(short index, byte kind, String label, int x, int y, short data, byte event) {
        this.index = index;
        this.kind = kind;
        this.label = label;
        this.x = x;
        this.y = y;
        this.data = data;
        this.event = event;
    }

    public String toString() {
        return label;
    }

    /** The labels of the choices, comma separated. */
    public static String labels(Option[] options) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; options != null && i < options.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(options[i].label);
        }
        return sb.toString();
    }
}
