package app;

/** One line of a reward: its text, type, requirement, threshold and status. */
public class DetailLine {
    public String text;
    public byte type;
    public short requirement, threshold;
    public byte status;

    public DetailLine(String text, byte type, short requirement, short threshold, byte status) {
        this.text = text;
        this.type = type;
        this.requirement = requirement;
        this.threshold = threshold;
        this.status = status;
    }

    public String toString() {
        return text;
    }
}
