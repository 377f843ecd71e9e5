package app.net;

/** A saved game file the server keeps for the player. */
public class GameFile {
    public byte[] data;

    public static GameFile fromBytes(byte[] data) {
        GameFile file = new GameFile();
        file.data = data;
        return file;
    }
}
