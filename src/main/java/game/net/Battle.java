package game.net;

import com.silvershield.onepiece.GameMidlet;

// A duel between the player (first) and another player (second): their stakes, power and stance.
public class Battle {
    public static Battle current;
    public byte kind;
    public GameObject first = new GameObject((short) -1, (byte) 0, "", 0, 0);
    public GameObject second = new GameObject((short) -1, (byte) 0, "", 0, 0);
    public byte mode;
    public byte slot;
    public int openSlot = -1;
    public int round;
    public boolean over;
    public Screen screen;

    public Battle(byte kind) {
        this.kind = kind;
        if (GameState.player != null) {
            first.name = GameState.player.name;
        }
    }

    // The first slot of the player's stake that is free.
    public int findSlot() {
        return first.items.size();
    }

    public void open(int slot) {
        openSlot = slot;
    }

    public void show(Screen screen) {
        this.screen = screen;
        screen.activate();
        GameMidlet.show("battle", "Duel with " + second.name);
    }

    // The player's stake changed: both must accept again.
    public void refresh() {
        first.stance = 0;
        second.stance = 0;
    }

    public void advance() {
        round++;
    }

    public void finish() {
        over = true;
        current = null;
        GameMidlet.show("battle", "The duel is over.");
    }
}
