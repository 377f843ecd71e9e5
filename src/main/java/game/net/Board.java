package game.net;

import java.util.Vector;

// One leaderboard: its rows in order.
public class Board extends Vector {
    public void truncate(int size) {
        setSize(size);
    }
}
