package app.net;

/** A battle: who is in it, its time, and what it rewards when over. */
public class Battle {
    public short id;
    public short type;
    public int time;
    public ObjectList entries = new ObjectList();
    public boolean finished;
    public short rewardExp;
    public short rewardGold;
    public short rewardItem;

    public Battle(short id) {
        this.id = id;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
