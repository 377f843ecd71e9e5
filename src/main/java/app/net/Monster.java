package app.net;

import java.io.DataInputStream;
import java.io.IOException;

/** The monster table (dataMon), as monsters by id. */
public class Monster {
    public short id;
    public String name;

    public Monster(short id, String name) {
        this.id = id;
        this.name = name;
    }

    public static void load(DataInputStream in, boolean fromServer) throws IOException {
        MonsterData.load(in, fromServer);
    }
}
