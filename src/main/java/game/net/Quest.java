package game.net;

import java.util.Vector;

// A quest: status 1 while under way, its priority and its tasks.
public class Quest {
    public byte status;
    public byte priority;
    public Vector tasks = new Vector();
}
