package app.protocol;

import java.util.Hashtable;

/** Keeps the raw data blocks the server sends, by their number. */
public class RawDataHandler {
    public Hashtable blocks = new Hashtable();

    public void receive(byte number, byte[] data) {
        if (data == null) {
            blocks.remove(String.valueOf(number));
        } else {
            blocks.put(String.valueOf(number), data);
        }
    }
}
