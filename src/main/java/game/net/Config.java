package game.net;

import com.silvershield.onepiece.GameMidlet;
import java.util.Hashtable;
import java.util.Vector;

// The settings and lists of the game, and the player's own character that they belong to.
public class Config extends Player {
    public static Vector previewParts = new Vector();
    public static int battleState = 3;
    public static int currentState;
    public static String matchInfo;
    public static boolean scrolling;
    public static int scrollOffset;
    public static Vector items = new Vector();
    public static Hashtable itemIndex = new Hashtable();
    public static boolean hasPending;
    public static int tier;
    public static Vector buffs = new Vector();
    public static short[] skillIds = new short[0];
    public static Vector effects = new Vector();
    public static Vector quests = new Vector();
    public static Vector mails = new Vector();
    public static Vector friends = new Vector();
    public static Object selectedItem;
    public static int pageIndex;
    public static boolean loaded;
    public static long lastSaveTime;
    public static boolean showHud;
    public static boolean showMiniMap;
    public static int viewMode;
    public static int scroll;
    public static int selectedSlot;
    public static Object[] shortcuts = new Object[8];
    public static boolean online;
    public static int tutorialStep;
    public static short homeMapId;
    public static short bonusStat;
    public static short clanId;
    public static byte[] slotTypes = new byte[0];
    public static byte[] slotLevels = new byte[0];
    // stat types (row 0) and the player's values of them (row 1): hp, mp, attack, attack bonus
    // per mille, defence, critical, dodge
    public static int[][] statTable = {{1, 2, 3, 4, 10, 11, 12}, new int[7]};
    public static String[] statTexts = new String[6];
    public static int attackPower;
    public static short ownId = -1;
    public static boolean connected;
    public static int screenState;
    // the party screen's members (6071), whose hp the hits (6095) follow
    public static Vector partyMembers = EffectBook.members;
    // skill states by id: each timer started for an icon or skill, with its kind and cooldown
    public static Hashtable skills = new Hashtable();
    public static int state;
    public static int defaultState;
    public static String eventName;
    public static short groupId;
    public static Vector members = new Vector();
    public static SlotItem[] slots = new SlotItem[8];
    public static Vector pending = new Vector();
    // 1 once the player has died and waits to come back
    public static int deathState;
    public static short specialValue;
    public static Vector inventory = GameData.inventory;
    public static Quest trackedQuest;
    public static Object infoLayout;
    public static Object selectLayout;

    static {
        for (int i = 0; i < 3; i++) {
            previewParts.addElement(new Setting());
        }
    }

    public Config() {
        // the player's character, once made, is the local player
        GameState.localPlayer = this;
    }

    // Indexes the player's items by id, so they can be found.
    public static void refreshItems() {
        itemIndex.clear();
        for (int i = 0; i < items.size(); i++) {
            Setting item = (Setting) items.elementAt(i);
            itemIndex.put(String.valueOf(item.itemId), item);
        }
    }

    public static void setOnline(boolean online) {
        Config.online = online;
    }

    // Starts a timer of the given length (ms) for an icon or skill: its state in the skill table.
    public static void startTimer(short id, int length, boolean visible, byte kind) {
        SkillState skill = new SkillState();
        skill.kind = kind;
        skill.cooldown = length;
        skills.put(String.valueOf(id), skill);
    }

    // The attack the player deals: its base plus the bonus in tenths of a percent.
    public static void recalcStats() {
        attackPower = statTable[1][2] + statTable[1][2] * statTable[1][3] / 1000;
    }
}
