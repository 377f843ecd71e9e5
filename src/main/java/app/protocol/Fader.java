package app.protocol;

/** Fades the view to a screen by steps. */
public class Fader {
    public int step;
    public Object target;

    public void setStep(int step) {
        this.step = step;
    }

    public void setTarget(Object target) {
        this.target = target;
    }
}
