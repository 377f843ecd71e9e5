package game.net;

// A button of the battle panel: its label and the command it gives.
public class MenuButton {
    public String label;
    public Object icon;
    public Panel panel;
    public byte command;

    public MenuButton(String label, Object icon, Panel panel, byte command) {
        this.label = label;
        this.icon = icon;
        this.panel = panel;
        this.command = command;
    }
}
