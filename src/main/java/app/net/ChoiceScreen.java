/*
 * Holds an NPC choice screen's frame image and mode. The five entries are static, so every
 * instance shares them, and toString lists them after the screen name.
 */
package app.net;

/** An NPC's screen of choices: talk, trade, sell, buy, repair, back, exit. */
public class ChoiceScreen extends GameScreen {
    public static MenuEntry talkEntry;
    public static MenuEntry tradeEntry;
    public static MenuEntry sellEntry;
    public static MenuEntry buyEntry;
    public static MenuEntry repairEntry;

    public GameImage frames;
    public ScreenMode mode;

    public ChoiceScreen(String title, GameImage frames, ScreenMode mode) {
        super(title);
        this.frames = frames;
        this.mode = mode;
    }

    public String toString() {
        // extraEntry is not declared here, so it comes from GameScreen; an entry that is null
        // prints as "null" in the concatenation.
        return name + ": " + talkEntry + " | " + tradeEntry + " | " + sellEntry + " | " + buyEntry + " | " + repairEntry + " | " + extraEntry;
    }
}
