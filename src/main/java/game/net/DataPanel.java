package game.net;

// The panel of sound settings: the values the server sent.
public class DataPanel {
    public byte[] data = new byte[0];
    // the value the panel starts from when it is shown
    public int position;

    public void reset() {
        position = 0;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("Sound:");
        for (int i = 0; i < data.length; i++) {
            sb.append(' ').append(data[i]);
        }
        return sb.toString();
    }
}
