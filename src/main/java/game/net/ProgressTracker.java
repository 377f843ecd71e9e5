package game.net;

// The progress of an event: the last value the server sent.
public class ProgressTracker {
    public static ProgressTracker current;
    public int value;

    public void update(int value) {
        this.value = value;
    }
}
