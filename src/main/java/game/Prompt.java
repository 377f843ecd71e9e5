package game;

/** A prompt line with the data it answers with. */
public class Prompt {
    public String text;
    public byte kind;
    public byte[] data;

    public Prompt(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
