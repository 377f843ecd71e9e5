package game.net;

// The options menu.
public class OptionMenu {
    public ItemList options;

    public OptionMenu(ItemList options) {
        this.options = options;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("Options:");
        for (int i = 0; i < options.size(); i++) {
            MenuOption o = (MenuOption) options.elementAt(i);
            sb.append(i == 0 ? " " : " | ");
            for (int j = 0; j < o.labels.length; j++) {
                sb.append(j == 0 ? "" : "/").append(j == o.flag ? "[" + o.labels[j] + "]" : o.labels[j]);
            }
        }
        return sb.toString();
    }
}
