package game;

/** A window with tabs; one is selected. */
public class TabPanel extends Screen {
    public int selectedTab;

    public void selectTab(int tab) {
        selectedTab = tab;
    }
}
