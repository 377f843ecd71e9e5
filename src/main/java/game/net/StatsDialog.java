/*
 * Stores battle stat bytes with a page number and renders the bytes as one text line.
 */
package game.net;

// The battle stats dialog.
public class StatsDialog {
    public byte[] values;
    public byte page;

    public void setValues(byte[] values, byte page) {
        this.values = values;
        this.page = page;
    }

    /**
     * Needs setValues first, since values starts null; bytes 5 and 12 give "Stats: 5 12".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("Stats:");
        for (int i = 0; i < values.length; i++) {
            sb.append(' ').append(values[i]);
        }
        return sb.toString();
    }
}
