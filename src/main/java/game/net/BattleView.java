/*
 * Begin marks a battle running and zeroes the rounds, each update adds a round, and finish clears
 * the running flag; both announce themselves.
 */
package game.net;

import com.silvershield.onepiece.GameMidlet;

// The battle screen.
public class BattleView {
    public int rounds;
    public boolean running;

    public void begin() {
        running = true;
        rounds = 0;
        GameMidlet.show("battle", "The battle begins!");
    }

    public void update() {
        rounds++;
    }

    public void finish() {
        running = false;
        GameMidlet.show("battle", "The battle is over.");
    }
}
