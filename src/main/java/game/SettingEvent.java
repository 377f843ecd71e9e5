package game;

/** A new quest offered to the player. */
public class SettingEvent {
    public Setting setting;

    public void setSetting(Setting setting) {
        this.setting = setting;
    }
}
