package app.net;

import java.io.UnsupportedEncodingException;

/** A text the server sends as raw bytes. */
public class RawData {
    public String text;
    public byte kind;

    public void load(byte[] bytes, byte kind) throws UnsupportedEncodingException {
        this.kind = kind;
        text = new String(bytes, "UTF-8");
    }
}
