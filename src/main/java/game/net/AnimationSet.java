package game.net;

// An animation: its frames in order.
public class AnimationSet {
    public AnimationFrame[] frames;

    public AnimationSet(int length) {
        frames = new AnimationFrame[length];
    }
}
