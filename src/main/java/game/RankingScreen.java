/*
 * Keeps one shared ranking window; reset returns it to the first tab with no items, and open makes
 * it current and then shows its title.
 */
package game;

import com.silvershield.onepiece.GameMidlet;

/** The ranking screen. */
public class RankingScreen extends TabPanel {
    private static RankingScreen instance = new RankingScreen();

    public static RankingScreen getInstance() {
        return instance;
    }

    /** Back to the first page. */
    public void reset() {
        title = "Ranking";
        selectedTab = 0;
        items.removeAllElements();
    }

    public void open(Screen under) {
        super.open(under);
        GameMidlet.show("window", title);
    }
}
