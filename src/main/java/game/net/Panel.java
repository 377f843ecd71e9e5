package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Vector;

// A screen of the game with its widgets.
public class Panel {
    public static boolean needsRedraw;
    public String name;
    public Vector widgets = new Vector();
    public int rebuilds;
    public Object skin;
    public byte style;
    public boolean compact;
    public MenuList contents = new MenuList();
    public int mode;
    public int startIndex;
    public Object parent;
    public boolean shown;
    public int x;
    public ItemList items = new ItemList();
    public int selected;
    public boolean open;
    public byte screenMode;
    public java.util.Hashtable tabs = new java.util.Hashtable();

    public Panel(int x, byte style) {
        this.name = "battle";
        this.x = x;
        this.style = style;
    }

    public void setItems(ItemList items) {
        this.items = items;
    }

    // Opens the panel with its options.
    public void open() {
        open = true;
        GameMidlet.show("menu", name + ": " + items);
    }

    public void setTab(byte tab, ItemList list) {
        tabs.put(String.valueOf(tab), list);
    }

    public void setMode(byte mode) {
        screenMode = mode;
    }

    public void close() {
        open = false;
        Client.currentScreen = Client.gameScreen;
    }

    public Panel(String name) {
        this.name = name;
    }

    public Panel(Object skin, byte style) {
        this.name = "panel";
        this.skin = skin;
        this.style = style;
    }

    public void setContents(MenuList contents) {
        this.contents = contents;
    }

    public void attach(Object parent) {
        this.parent = parent;
    }

    // Opens the panel: its list screen with its entries, or its select screen.
    public void show() {
        shown = true;
        StringBuffer sb = new StringBuffer();
        for (int i = startIndex; i < contents.size(); i++) {
            Object o = contents.elementAt(i);
            if (o instanceof GameScreen) {
                sb.append(((GameScreen) o).title).append(": ").append(((GameScreen) o).items);
            } else if (o instanceof SelectScreen) {
                sb.append(((SelectScreen) o).title);
            } else if (o instanceof InfoPanel) {
                sb.append(((InfoPanel) o).title);
            }
        }
        GameMidlet.show("panel", sb.toString());
    }

    // Lays the widgets out again after the lists changed.
    public void rebuild() {
        rebuilds++;
        needsRedraw = true;
    }

    // Draws the panel again: no counterpart here (repaint), nothing else changes.
    public void refresh() {
    }

    // Text rising over a panel, like the money spent.
    public static void showPopup(String text, int x, int y, byte color, Object font, int icon) {
        GameState.showFloatingText(text, x, y, color);
    }
}
