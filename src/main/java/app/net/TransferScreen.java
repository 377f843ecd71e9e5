package app.net;

/** The screen of a file transfer: 2 refused, 3 failed. */
public class TransferScreen {
    public static byte state;

    public static void setState(byte s) {
        state = s;
    }
}
