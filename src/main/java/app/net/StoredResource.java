package app.net;

import com.silvershield.onepiece.GameMidlet;

/** An image saved in the record store under its id, so it need not be sent again. */
public class StoredResource {
    public short id;
    public byte[] data;

    public StoredResource(short id, byte[] data) {
        this.id = id;
        this.data = data;
        GameMidlet.saveRecord(GameMidlet.IMAGE_PREFIX + id, data);
    }
}
