package game;

import java.util.Vector;

/** A pending world action (an npc's job on the map) the server counts down. */
public class Action {
    public byte kind;
    public short id;
    public short value;
    public byte status;
    public int ownerId;
    public String name = "";
    public Vector entries = new Vector();

    public static Action find(byte kind, short id, Vector list) {
        for (int i = 0; i < list.size(); i++) {
            Action a = (Action) list.elementAt(i);
            if (a.kind == kind && a.id == id) {
                return a;
            }
        }
        return null;
    }
}
