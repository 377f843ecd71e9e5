package game.net;

// Texts of the screens.
public final class Labels {
    public static String next = "Next";
    public static String acceptText = "Accept";
    public static String declineText = "Decline";
    public static String battleAttack = "Attack";
    public static String battleSkills = "Skills";
    public static String battleItems = "Items";
    public static String battleGuard = "Guard";
    public static String battleFlee = "Flee";
    public static String close = "Close";
    public static String bag = "Bag";
    public static String[] channelNames = {"All", "World", "Clan", "Party", "Private"};
    public static String okText = "OK";
    public static String noticeTitle = "Notice";
    public static String menuLabel = "Next";
    public static String connectedText = "Connected.";
    public static String accountCreated = "Your account is ready.";
    public static String usernameLabel = "User";
    public static String passwordLabel = "Password";
    public static String costPrefix = "Price:";
    public static String currency = "Beli";
    public static String altCurrency = "Gems";
    public static String boundText = "In use";
    public static String unboundText = "Learned";
    public static String specialIcon = "special";
    public static String pendingText = "Pending";
    public static String lockedText = "Locked";
    public static String infoTitle = "Info";
    public static String openText = "Open";
    public static String tradeText = "Trade";
    public static String detailsText = "Details";
    public static String optionsText = "Options";
    public static String backText = "Back";
    public static String listText = "List";
    public static String localChannel = "Local";
    public static String localSender = "Me";
    public static String globalChannel = "World";
    public static String regionChannel = "Region";
    public static String groupChannel = "Party";
    public static String guildChannel = "Clan";
    public static String systemChannel = "System";
    public static String serverChannel = "Server";
    public static String effectText = "Effect:";
    public static String particleText = "Particle:";
    public static String[] classNames = {"None", "Swordsman", "Fighter", "Sniper", "Cook", "Navigator"};
}
