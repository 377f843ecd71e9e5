package app.net;

/** A timed effect on the player: its time, amount and state (1 done, 3 ended). */
public class Buff {
    public byte type;
    public int baseTime;
    public int baseAmount;
    public int time;
    public int amount;
    public int result;
    public byte state;

    public Buff(byte type) {
        this.type = type;
    }

    public void setState(byte state) {
        this.state = state;
    }
}
