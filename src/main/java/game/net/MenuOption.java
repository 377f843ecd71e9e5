package game.net;

// A setting of the options menu: 0 and 2 two choices, 1 four; flag is the one chosen.
public class MenuOption {
    public byte type;
    public String[] labels;
    public byte flag;
}
