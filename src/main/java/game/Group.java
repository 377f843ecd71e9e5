package game;

import java.util.Vector;

/** A group of characters (a party on the map). */
public class Group {
    public short owner;
    public int id;
    public short leader;
    public Vector members = new Vector();
    public boolean active;
    public short left;
    public short top;
    public short flags;

    public Group(short owner) {
        this.owner = owner;
    }

    public void setId(int id) {
        this.id = id;
    }
}
