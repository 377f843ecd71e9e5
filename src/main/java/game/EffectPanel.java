/*
 * The party window lists the members it is given when built; opening it over another screen also
 * shows that list under the "party" tag.
 */
package game;

import java.util.Vector;

/** The party window: its members, the leader first. */
public class EffectPanel extends Screen {
    public static boolean ownsEffect;
    public static Vector effects = new Vector();
    public static EffectPanel panel;

    public byte kind;

    public EffectPanel(byte kind, Vector members, String title) {
        this.kind = kind;
        // The members vector itself becomes the screen's rows.
        this.items = members;
        this.title = title;
    }

    public void open(Screen under) {
        super.open(under);
        showList("party", title, items);
    }
}
