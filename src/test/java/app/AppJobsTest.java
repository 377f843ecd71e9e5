package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.junit.Test;

/** One test a job of the app package, each through GameMidlet.handleFrame. */
public class AppJobsTest extends AppTestBase {

    @Test
    public void tradeUpdatesAndObjectList() {
        // Gives item 12 its name, which the offered item below shows.
        frame(1045, s(12), "Meat");
        frame(1001, b(0), b(1), "Nami");
        // The second byte picks the side: 0 the player, 1 the other. Here slot type 4, item 12,
        // amount 3.
        frame(1001, b(1), b(0), b(4), b(1), s(12), s(3));
        // The other side's hp becomes 480.
        frame(1001, b(1), b(1), b(6), 480);
        frame(1001, b(2), b(1), "Deal?");
        frame(1001, b(4), b(0));
        GameWorld trade = GameWorld.current;
        assertTrue(shown().contains("[trade] Nami"));
        GameItem offered = (GameItem) trade.mainChar.items.get(0);
        assertEquals("Meat", offered.name);
        assertEquals(3, offered.amount);
        assertEquals(480, trade.otherChar.hp);
        assertEquals("Deal?", trade.otherChar.chatText);
        assertEquals(2, trade.mode);

        // One object: id 50 at 120,200 with two frames, 3 and 4.
        frame(1005, b(1), s(50), s(120), s(200), b(2), s(3), s(4));
        // Objects from this list are NPCs (type 2), as in npc().
        GameCharacter placed = GameCharacter.find((short) 50, (byte) 2);
        assertEquals(2, placed.frames.length);
        assertEquals(120, placed.screenX);
    }

    @Test
    public void noticesBoxesMessagesTabsAndTag() {
        npc(50);
        frame(1002, b(0), "A map!", s(33));
        frame(1015, "Sail at dawn");
        frame(1019, "A word", s(5));
        // The text before \b is the menu title; the line after it is kept as menuLines[1].
        frame(1003, s(50), "Ahoy!\bNeed a ship?");
        frame(1050, b(1), "S1 East Blue");
        assertEquals(33, GameState.pendingItem.ref);
        // The three notices print in the order sent, one line each.
        assertTrue(shown().contains("[message] A map!\n[box] Sail at dawn\n[message] A word\n"));
        assertTrue(shown().contains("[menu] Ahoy!: Talk"));
        assertEquals("Need a ship?", GameCharacter.menuLines[1]);
        assertEquals("S1 East Blue", PacketHandler.serverTagText);
    }

    @Test
    public void loginRegistrationAndSavedCredentials() throws Exception {
        // A saved login that the first-login frame must wipe.
        GameMidlet.saveRecord("MAIN_user_pass", new byte[] {1});
        frame(1007, "10.0.0.5:7000");
        assertNull(GameMidlet.loadRecord("MAIN_user_pass"));
        // Records hold writeUTF strings, read back in the order written.
        DataInputStream first = new DataInputStream(new ByteArrayInputStream(GameMidlet.loadRecord("MAIN_frist_login")));
        assertEquals("10.0.0.5:7000", first.readUTF());

        // Saving the credentials removes the first-login record.
        frame(1009, "luffy", "gomu");
        assertNull(GameMidlet.loadRecord("MAIN_frist_login"));
        DataInputStream saved = new DataInputStream(new ByteArrayInputStream(GameMidlet.loadRecord("MAIN_user_pass")));
        assertEquals("luffy", saved.readUTF());
        assertEquals("gomu", saved.readUTF());
        assertTrue(shown().contains("User: luffy\nPassword: gomu"));

        // 1 marks the client ready and adds task 999; 0 below undoes both.
        frame(1004, b(1));
        assertTrue(World.ready);
        assertTrue(UiManager2.uiLabel.tasks.containsKey("999"));
        assertTrue(shown().contains("[notice] Connected to the server [OK]"));
        frame(1004, b(0));
        assertTrue(!World.ready && !UiManager2.uiLabel.tasks.containsKey("999"));
    }

    @Test
    public void menusWindowsAndDialogs() {
        // A short, the title, a byte count, then that many option strings.
        frame(1008, s(3), "Ship", b(2), "Sail", "Dock");
        // The first byte sets Settings.zoomLevel.
        frame(1020, b(2), b(1));
        frame(1033, "Shop", "Buy?", b(1), b(1), "Meat", s(10), b(0), s(50), b(1));
        // The last short, 22, is the item kept on Client.dialog.
        frame(1054, "Shield", "Sell?", b(1), b(1), "Sell", s(0), b(0), s(120), b(0), s(22), b(4));
        frame(1041, b(0), 77, b(1), b(1), 900, b(1), s(1), "100 Berry", b(1), s(0), s(0), b(0));
        frame(1041, b(2), b(0));
        // Both dialogs show the entry's name and price in brackets.
        assertTrue(shown().contains("[menu] Ship: Sail | Dock\n[dialog] Shop: Buy? (Meat 50)\n[dialog] Shield: Sell? (Sell 120)\n[window] rewards 77: 100 Berry"));
        assertEquals(2, Settings.zoomLevel);
        assertEquals(22, Client.dialog.item.ref);
        assertEquals(0, EntryWindow.instance.selected);
    }

    @Test
    public void skillsCountersSlotsInventoryStatsStatus() {
        MapObject buggy = npc(50);
        frame(1011, b(0), 120);
        frame(1012, s(50), b(2), b(2), s(7), s(8));
        frame(1016, b(2), b(25), s(3), b(1), s(2));
        frame(1017, 1500, 10, 20);
        // Kinds 3, 6, 4 and 0 each print one status line, in that order.
        frame(1013, b(3), "Duel", b(2));
        frame(1013, b(6), "Luffy vs Buggy");
        frame(1013, b(4), b(0));
        frame(1013, b(0), s(7));
        frame(1057, s(50), b(2), b(1), b(0), b(1));
        assertEquals(120, Actor2.countA.value);
        assertEquals(8, buggy.spriteFrames[1]);
        assertEquals(3, World.weaponSlot);
        assertEquals(1500, Game.player.xp);
        assertEquals(24, StatusHolder.current.data.onIcon);
        assertTrue(shown().contains("[status] Duel\n[status] Luffy vs Buggy\n[status] your side ready\n[status] points 7\n"));
        assertEquals(1, buggy.flagC);
    }

    @Test
    public void namesNpcExchangeFightAndMapSync() {
        npc(50);
        // Renames NPC 50, found again by id and type 2.
        frame(1014, s(50), "Captain Buggy");
        // The number shown on the window comes from the second byte.
        frame(1018, b(0), b(2));
        frame(1018, b(3), "Put an item in");
        frame(1018, b(4), "Done");
        frame(1021, b(1), s(0), b(0), 3000);
        frame(1022, b(0), s(1), "Orange Town", b(2), s(0), "Luffy", s(5), s(1), "Zoro", s(4));
        // Kind 3 marks the entry whose id is the last short (Zoro, 1) with state 2.
        frame(1022, b(3), s(1), s(1));
        assertEquals("Captain Buggy", GameCharacter.find((short) 50, (byte) 2).nickname);
        assertTrue(shown().contains("[window] exchange 2\n[message] Put an item in\n"));
        assertEquals("Done", Quest.instance.title);
        assertEquals(1, Quest.instance.status);
        assertEquals(3000, Game.player.healthValue);
        assertEquals(1, World.pendingAction);
        assertTrue(shown().contains("[list] Orange Town: Luffy | Zoro"));
        assertTrue(ListPanel.selfIncluded);
        assertEquals(2, ((Effect) ListPanel.effects.get(1)).state);
    }

    @Test
    public void actorsChatStatsHitsEffectsMoves() {
        MapObject buggy = npc(50);
        // Phrase 0 from the player prints as a Near chat line.
        frame(1024, s(0), b(0), b(0));
        frame(1026, s(0), b(1), s(5), s(10));
        // The ints in order: max hp, hp, hp change, max mp, mp, mp change. The changes float as
        // -50 and +20.
        frame(1027, s(50), b(2), b(0), 300, 250, -50, 100, 80, 20);
        frame(1029, b(3), b(2));
        frame(1037, s(50), b(2), b(1), b(2), b(3));
        frame(1038, b(1), s(0), s(300), b(2), s(400));
        frame(1058, b(1), s(0), s(900), b(12), s(50));
        assertTrue(shown().contains("[chat] [Near] Luffy: Hello!\n[float] -50\n[float] +20\n"));
        assertEquals(10, Game.player.statMax);
        assertEquals(250, buggy.hp);
        assertEquals(80, buggy.mp);
        assertEquals(2, ChatLog.buffs[0].amount);
        assertEquals(3, buggy.bodyStyle);
        assertEquals(300, Game.player.posX);
        assertEquals(12, Game.player.level);
        assertEquals(900, Game.player.hp);
    }

    @Test
    public void boardPartyRosterFriendsAndProfile() {
        DataOutputStream oldOut = GameMidlet.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        GameMidlet.out = new DataOutputStream(sent);
        try {
            // the board opened with no items asks the server for them (1003, kind 3), once
            frame(1031, b(0));
            frame(1051, b(0));
        } finally {
            GameMidlet.out = oldOut;
        }
        // 0x03 0xEB is command 1003, then an int length of 1, then kind 3. Only one request,
        // though the board was opened twice.
        assertArrayEquals(new byte[] {0x03, (byte) 0xEB, 0, 0, 0, 1, 3}, sent.toByteArray());
        // One board item: Gold at 500.
        frame(1031, b(1), b(1), b(1), "Gold", s(3), 500, b(0));
        frame(1032, b(0), b(1), s(1), "Zoro", s(5), s(30));
        frame(1042, b(0), s(1), s(1), "Zoro", 900, "Pirate Hunter", s(30), s(1), s(2), s(3), b(1));
        frame(1035, b(1), "Vivi", s(20), 100);
        frame(1056, s(0), s(30), "Luffy", "Straw Hats", s(5), b(1), b(0), 0);
        frame(1061, b(5), s(1), "Zoro", 900, s(30), s(1), s(2), b(6), s(1), s(2), s(3), s(4), s(5), s(6), b(1), b(2));
        assertTrue(shown().contains("[window] board\n[window] board\n[board] Gold 500\n[menu] Party: Zoro Lv 30\n[roster] Zoro\n"));
        assertTrue(shown().contains("[profile] Zoro"));
        assertEquals(1, ((ChatEntry) Roster.instance.members.get(0)).status);
        assertEquals("Vivi", ((Friend) ChatLog.friends.get(0)).name);
        assertEquals("Straw Hats", Game.selfInfo.guild);
        assertEquals(2, ActionWindow.current.entry.grade);
        assertSame(ActionWindow.current, Client.mainScreen.window);
    }
}
