package app.protocol;

/** The raw data blocks the server sends, by their number: sounds, which the phone played. */
public class RawDataHandler {
    /** Plays a sound block, or stops it when there is none; sound has no counterpart here. */
    public void receive(byte number, byte[] data) {
    }
}
