package game.net;

// The state of the battle: 1 begun, 8 a round played, 9 over.
public class BattleState {
    public byte state;
    public byte extra;

    public BattleState(byte state, byte extra) {
        this.state = state;
        this.extra = extra;
    }
}
