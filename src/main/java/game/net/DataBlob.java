package game.net;

// A block of game data (an image or a table): its bytes are kept as bytes.
public class DataBlob {
    public byte[] bytes;

    public static DataBlob parse(byte[] data) {
        DataBlob blob = new DataBlob();
        blob.bytes = data;
        return blob;
    }
}
