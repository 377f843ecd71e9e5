package app.protocol;

/** An option of an options screen: two or four labels and a flag. */
public class MenuOption {
    public byte type, flag;
    public String[] labels;

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < labels.length; i++) {
            sb.append(i == 0 ? "" : "/").append(labels[i]);
        }
        return sb.toString();
    }
}
