/*
 * Holds the client's fixed display texts as static fields: labels for prices, tabs, chat channels,
 * menus, the tutorial and load or switch outcomes. It also holds arrays read by position: class
 * names, alias pairs and report reasons.
 */
package app.protocol;

/** The game's fixed texts. */
public class Constants {
    /**
     * moreLabel and extraText both read More, closeText and labelClose both Close, and
     * menuTitleText and menuTitle both Menu; each is a separate field, so editing one leaves the
     * other as it is.
     */
    public static String moreLabel = "More";
    /**
     * Index 0 reads None and indexes 1 to 5 name the five classes, so an index of 6 or more is out
     * of range.
     */
    public static String[] classNames = {"None", "Swordsman", "Fighter", "Sniper", "Navigator", "Doctor"};
    public static String priceLabel = "Price", currencyName = "Berry", altCurrencyName = "Gold";
    public static String equippedText = "Equipped", availableText = "Owned", specialItemText = "Special item";
    public static String unavailableText = "Not for sale", lockedText = "Locked", formTitle = "Enter";
    public static String menuTitleText = "Menu", optionText = "Option", tradeText = "Trade", detailText = "Details";
    public static String closeText = "Close", extraText = "More", markerText = "Marker", eventMarkerText = "Event";
    public static String nearbyChannel = "Nearby", nearbyPrefix = "Nearby", teamChannel = "Team", guildChannel = "Guild";
    public static String tradeChannel = "Trade", partyChannel = "Party", systemChannel = "System", noticeChannel = "Notice";
    public static String dropNotice = "New item", messageTitle = "Message", menuTitle = "Menu", noticeTitle = "Notice";
    public static String killLabel = "Kill", collectLabel = "Collect";
    /** Server texts and what the client shows for them, in pairs. */
    public static String[] aliases = {"LOGIN_OK", "Logged in", "LOAD_DONE", "Loaded"};
    public static String prefix = "", startText = "Starting...", ok = "OK", commandText = "Server command";
    public static String loadRefusedText = "Download refused", loadCancelledText = "Download cancelled";
    /**
     * The switch pair matches the states Connection names: 3 refused and 2 cancelled.
     */
    public static String switchRefusedText = "Switch refused", switchCancelledText = "Switch cancelled";
    public static String notifyTitleText = "Crew", systemSenderText = "System", cancelText = "Cancel";
    /**
     * confirmPrefixText ends in a space so that text appended after it stays apart;
     * confirmSuffixText has no leading space.
     */
    public static String confirmPrefixText = "Take quest ", confirmSuffixText = "now";
    public static String tutorialCommandText = "Start", tutorialHeaderText = "Tutorial", tutorialLabelText = "Learn to sail";
    public static String tutorialFooterText = "Press Start", tutorialExtraText = "Rewards await";
    public static String tabBuy = "Buy", tabSell = "Sell", tabSearch = "Search", tabMine = "Mine", tabHistory = "History";
    public static String labelClose = "Close", labelSearch = "Search", acceptText = "Accept";
    /** Why a player was reported, by reason. */
    public static String[] reasons = {"spam", "cheating", "insults", "scam"};
}
