package game;

/** The code panel: the codes the server sends, and what the player has typed of them. */
public class CodePanel {
    public byte[] codes = new byte[0];
    public StringBuffer typed = new StringBuffer();
    public boolean shown;

    /** Clears what the player has typed. */
    public void reset() {
        typed.setLength(0);
    }

    public void setCodes(byte[] codes) {
        this.codes = codes;
    }

    public String text() {
        StringBuffer sb = new StringBuffer("codes");
        for (int i = 0; i < codes.length; i++) {
            sb.append(' ').append(codes[i]);
        }
        return sb.toString();
    }
}
