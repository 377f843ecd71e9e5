package game;

import com.silvershield.onepiece.GameMidlet;

/** A duel between the player (first) and another (second), each with the items they bring. */
public class Battle extends Screen {
    public static Battle current;

    public byte kind;
    public Character first = new Character();
    public Character second = new Character();
    public int phase;
    public int selected = -1;
    public boolean finished;

    public Battle(byte kind) {
        this.kind = kind;
        first.name = Game.player.name;
    }

    /** The first of the player's items, where the cursor starts. */
    public int defaultSelection() {
        return first.items.size() > 0 ? 0 : -1;
    }

    public void selectIndex(int index) {
        selected = index;
    }

    public void open(Screen under) {
        super.open(under);
        GameMidlet.show("battle", "duel with " + second.name);
    }

    /** The player is ready: the next phase. */
    public void advance() {
        phase++;
    }

    public void finish() {
        finished = true;
    }
}
