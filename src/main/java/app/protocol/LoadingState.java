/*
 * A popup that shows either plain pages, one at a time through show, or a market's tabs. For the
 * market, each page's entries are kept in pageEntries keyed by the page number written as a
 * string. open and show make this popup Game.currentScreen. setPage stores a page's entries,
 * selects the tab for that page and redraws.
 */
package app.protocol;

/** A popup of pages, one of them shown. */
public class LoadingState {
    public static boolean dirty;
    public ObjectList pages = new ObjectList();
    public int selectedPage;
    public boolean modal;
    public int layoutMode;
    public Screen parent;
    public byte style;
    public int x;
    public ObjectList tabs = new ObjectList();
    public int selectedTab;
    public java.util.Hashtable pageEntries = new java.util.Hashtable();

    public LoadingState(String font, byte style) {
        this.style = style;
    }

    public LoadingState(int x, byte style) {
        this.style = style;
        this.x = x;
    }

    /** A market window: its tabs, and the entries of each page. */
    public void setTabs(ObjectList tabs) {
        this.tabs = tabs;
    }

    public void open(Screen over) {
        parent = over;
        Game.currentScreen = this;
    }

    /** Shows the selected tab and its page. */
    public void refresh() {
        // Expects selectedTab to index a TabButton. The lookup key is the tab's page as a string,
        // the same key setPage writes, and a page with no stored entries shows an empty list.
        TabButton tab = (TabButton) tabs.get(selectedTab);
        ObjectList entries = (ObjectList) pageEntries.get(String.valueOf(tab.page));
        com.silvershield.onepiece.GameMidlet.show("market", tab.label + ": " + (entries == null ? "" : entries.toString()));
    }

    public void setPage(byte page, ObjectList entries) {
        pageEntries.put(String.valueOf(page), entries);
        // The loop runs over every tab without stopping, so the last match wins: with tabs on
        // pages 2, 5 and 2, page 2 selects index 2. Entries that are not TabButtons are skipped.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) instanceof TabButton && ((TabButton) tabs.get(i)).page == page) {
                selectedTab = i;
            }
        }
        refresh();
    }

    public void setPages(ObjectList pages) {
        this.pages = pages;
    }

    public void attachTo(Screen screen) {
        parent = screen;
    }

    /** Puts the selected page before the player. */
    public void show() {
        Game.currentScreen = this;
        // selectedPage must index pages, which setPages replaces as a whole.
        Object page = pages.get(selectedPage);
        com.silvershield.onepiece.GameMidlet.show("popup", String.valueOf(page));
    }
}
