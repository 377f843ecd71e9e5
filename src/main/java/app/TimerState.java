package app;

/** The count-down timer on screen; below zero when none runs. */
public class TimerState {
    public static int timer = -1;
}
