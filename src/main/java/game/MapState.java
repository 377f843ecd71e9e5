package game;

/** The map being entered: its region and the tick it was entered at. */
public class MapState {
    public byte region;
    public long tick;
    public long previousTick;

    public void reset() {
        region = 0;
        tick = Clock.tick;
    }
}
