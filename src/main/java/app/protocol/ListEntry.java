package app.protocol;

/** A row of a list dialog: name, text, two values, an icon and a state. */
public class ListEntry {
    public String name, text;
    public int valueA, valueB;
    public short icon;
    public byte state;

    public ListEntry(String name, String text, int valueA, int valueB, short icon, byte state) {
        this.name = name;
        this.text = text;
        this.valueA = valueA;
        this.valueB = valueB;
        this.icon = icon;
        this.state = state;
    }

    public String toString() {
        return name + " " + text + " " + valueA + "/" + valueB;
    }
}
