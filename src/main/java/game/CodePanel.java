package game;

/** The code panel: the codes the server sends to be typed. */
public class CodePanel {
    public byte[] codes = new byte[0];
    public boolean shown;

    public void reset() {
        codes = new byte[0];
    }

    public void setCodes(byte[] codes) {
        this.codes = codes;
    }

    public String text() {
        StringBuffer sb = new StringBuffer("code");
        for (int i = 0; i < codes.length; i++) {
            sb.append(' ').append(codes[i]);
        }
        return sb.toString();
    }
}
