/*
 * Renders the option list as one line of text: the options are joined by " | " and each option's
 * labels by "/", with the chosen label in brackets.
 */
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
            // a kind other than 0-2 comes without labels: only its value is shown
            if (o.labels == null) {
                sb.append('[').append(o.flag).append(']');
                continue;
            }
            for (int j = 0; j < o.labels.length; j++) {
                // The flag picks the bracketed label, so labels On and Off with flag 1 followed by
                // a labelless option with flag 3 give "Options: On/[Off] | [3]".
                sb.append(j == 0 ? "" : "/").append(j == o.flag ? "[" + o.labels[j] + "]" : o.labels[j]);
            }
        }
        return sb.toString();
    }
}
