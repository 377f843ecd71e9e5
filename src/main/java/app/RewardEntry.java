package app;

/** A reward line under the name the later handlers use. */
public class RewardEntry extends DetailLine {
    public RewardEntry(String text, byte type, short requirement, short threshold, byte status) {
        super(text, type, requirement, threshold, status);
    }
}
