package game.net;

import static org.junit.Assert.*;

import com.silvershield.onepiece.GameMidlet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Duels, notices, NPC talk, connection, login records, servers, forge, chat, party.
// Map select and load, trade lists, options, animations, object state, battle panel,
// slots, sound data, data tables, server name, groups, status, map slots and chat settings.
// The packet queue, phrases, names, hits, buffs, rooms, friends, dialogs, members.
public class LoginTest {
    @Before
    public void reset() {
        Frames.reset();
    }

    @After
    public void restore() {
        Frames.restore();
    }

    @Test
    public void duelNoticesLoginForgeChatAndParty() throws Exception {
        // After this, Zoro is player 3 on map 5.
        Frames.enter();
        // NPC 9 (type 2) Makino stands at Zoro's feet
        new Frames().b(1).s(9).b(2).s(7).b(0).u("Makino").s(3).b(0).s(-1).send(6019);
        Frames.capture();
        new Frames().b(0).b(0).u("Buggy").send(6050);
        new Frames().b(2).u("Server restarts soon").send(6051);
        new Frames().s(9).u("Welcome!\bHave a drink").send(6052);
        // "1" moves the dialog to the text after \b.
        GameMidlet.pick("1");
        // A 1 marks the client connected and registers task "999".
        new Frames().b(1).send(6053);
        new Frames().s(1).u("News").b(2).u("Grand Line").u("East Blue").send(6057);
        new Frames().u("zoro1").u("secret").send(6058);
        new Frames().b(6).u("Find the sword").send(6062);
        new Frames().u("Saved!").send(6064);
        // The forge screen opens first, so the result after it is printed once, even with the b(2)
        // frame that follows.
        new Frames().b(0).b(1).send(6067);
        new Frames().b(20).u("Upgrade done").send(6067);
        new Frames().b(2).s(7).b(3).send(6067);
        new Frames().u("Nami: hurry").s(0).send(6068);
        // The party frame also makes this client the leader.
        new Frames().b(0).s(5).u("Skypiea").b(2).s(3).u("Zoro").s(40).s(4).u("Nami").s(38).send(6071);
        String out = Frames.printed();
        assertTrue(out, out.contains("[battle] Duel with Buggy"));
        assertTrue(out, out.contains("[message] Server restarts soon"));
        assertTrue(out, out.contains("[dialog] Welcome! [Next]"));
        assertTrue(out, out.contains("[dialog] Have a drink"));
        assertTrue(out, out.contains("[dialog] Connected."));
        assertTrue(Config.connected);
        assertNotNull(CacheRegistry.tasks.get("999"));
        assertTrue(out, out.contains("[menu] News: Grand Line | East Blue"));
        assertTrue(out, out.contains("[message] Your account is ready. User: zoro1 Password: secret"));
        assertNotNull(GameMidlet.loadRecord(Log.LOGIN));
        assertTrue(out, out.contains("[quest] Find the sword"));
        assertTrue(out, out.contains("[popup] Saved!"));
        assertTrue(out, out.contains("[shop] Forge"));
        assertTrue(out, out.contains("[message] Upgrade done"));
        assertEquals(out, out.indexOf("Upgrade done"), out.lastIndexOf("Upgrade done"));
        assertTrue(out, out.contains("[chat] Nami: hurry"));
        assertTrue(out, out.contains("[party] Skypiea: Zoro | Nami"));
        assertTrue(EffectBook.isLeader);
    }

    @Test
    public void lostConnectionCancelsTheCheck() throws Exception {
        Frames.enter();
        new Frames().b(1).send(6053);
        // A 0 after a 1 clears the connection and its task "999".
        new Frames().b(0).send(6053);
        assertFalse(Config.connected);
        assertNull(CacheRegistry.tasks.get("999"));
        Effect lost = (Effect) GameState.effects.elementAt(0);
        assertEquals(100, lost.second);
        assertEquals(30, lost.third);
    }

    @Test
    public void duelStakesComeAndGo() throws Exception {
        new Frames().b(0).b(0).u("Buggy").send(6050);
        // the duel opens on the item screen; an item's count leaves its counters as 6060 set them
        new Frames().b(0).i(120).send(6060);
        // The item count leaves the counter at the 120 set by 6060.
        new Frames().s(7).b(3).send(6059);
        assertEquals(120, Widget.timersA.value);
        // Mode 1 adds item 7 to the second side's stake, and mode 0 takes it back off.
        new Frames().b(1).b(1).b(4).b(1).s(7).s(2).send(6050);
        assertEquals(1, Battle.current.second.items.size());
        new Frames().b(1).b(1).b(4).b(0).s(7).send(6050);
        assertEquals(0, Battle.current.second.items.size());
        new Frames().b(1).b(0).b(6).i(900).send(6050);
        assertEquals(900, Battle.current.first.power);
    }

    @Test
    public void forgeWaitsForItsScreen() throws Exception {
        Frames.capture();
        // A forge result before the forge screen is dropped.
        new Frames().b(3).u("Too early").send(6067);
        new Frames().b(0).b(1).send(6067);
        // Result 20 gives state 1, and result 21 gives state 3.
        new Frames().b(20).u("Success!").send(6067);
        assertFalse(Frames.printed().contains("Too early"));
        assertEquals("Success!", Shop.current.resultText);
        assertEquals(1, Shop.current.resultState);
        new Frames().b(21).u("Broken").send(6067);
        assertEquals(3, Shop.current.resultState);
    }

    @Test
    public void eachQuestOfferedTakesItsOwnAnswer() throws Exception {
        Frames.capture();
        new Frames().b(3).u("Makino").b(1).send(6062);
        // Each 4 frame answers the quest offered just before it: 0 accepts, 1 declines.
        new Frames().b(4).b(0).send(6062);
        new Frames().b(3).u("Garp").b(2).send(6062);
        new Frames().b(4).b(1).send(6062);
        String out = Frames.printed();
        assertTrue(out, out.contains("[quest] Quest accepted"));
        assertTrue(out, out.endsWith("[quest] Quest declined" + System.getProperty("line.separator")));
    }

    @Test
    public void onlyThePlayersDeathStartsTheWait() throws Exception {
        Frames.enter();
        new Frames().b(1).s(4).b(0).s(7).b(0).u("Nami").s(3).b(0).s(-1).send(6019);
        GameObject other = GameObject.find(4, 0);
        // For unit 4 only its respawn delay is set. Unit 3, the player, starts the wait.
        new Frames().b(1).s(4).b(0).i(5).send(6070);
        assertEquals(0, Config.deathState);
        assertEquals(5, other.respawnDelay);
        new Frames().b(1).s(3).b(0).i(5).send(6070);
        assertEquals(1, Config.deathState);
    }

    @Test
    public void recordsOfTheLogin() throws Exception {
        // Logging in and entering saves both login records.
        new Frames().u("zoro1").u("pw").send(6058);
        WorldTest.enter(4, 500).send(6016);
        assertNotNull(GameMidlet.loadRecord("MAIN_user_pass"));
        assertNotNull(GameMidlet.loadRecord("MAIN_user_last"));
        // 6056 deletes both of them and leaves the first-login record.
        new Frames().u("zoro1").send(6056);
        assertNull(GameMidlet.loadRecord("MAIN_user_pass"));
        assertNull(GameMidlet.loadRecord("MAIN_user_last"));
        assertNotNull(GameMidlet.loadRecord("MAIN_frist_login"));
        // The next login removes the first-login record again.
        new Frames().u("zoro1").u("pw").send(6058);
        assertNull(GameMidlet.loadRecord("MAIN_frist_login"));
    }

    @Test
    public void mapTradeOptionsBattleAndChat() throws Exception {
        // back on map 5, known since Zoro entered it
        Frames.enter();
        Frames.capture();
        // Map 5 is already known, so no map request is sent.
        new Frames().s(5).b(0).b(1).s(30).s(40).i(90).i(100).i(40).i(50).b(0).b(0).b(-1).b(0).b(3).send(6072);
        new Frames().b(1).s(9).b(2).s(7).b(0).u("Smoker").s(3).b(0).s(-1).send(6019);
        GameObject npc = GameObject.find(9, 2);
        new Frames().b(0).u("Bazaar").b(1).u("Rope").u("Strong").i(50).i(0).s(3).b(4).send(6074);
        new Frames().b(2).b(0).u("Off").u("On").b(1).b(3).b(2).send(6075);
        new Frames().b(0).u("Join the crew?").send(6078);
        new Frames().s(9).b(1).send(6079);
        new Frames().b(2).send(6082);
        new Frames().b(16).u("Slots cleared").send(6083);
        new Frames().b(96).b(2).u("Wooden").send(6085);
        Frames.captureSent();
        // The server name frame makes the client send 6015 with an empty payload.
        new Frames().u("Grand Line").send(6086);
        assertEquals("6015:", Frames.sent());
        new Frames().b(4).i(1234).send(6088);
        new Frames().b(2).b(1).b(0).u("Ahoy").send(6090);
        String out = Frames.printed();
        assertEquals(5, GameCore.map.mapId);
        assertEquals("Foosha", Chat.mapTitle);
        assertEquals(30, GameState.player.x);
        assertEquals(40, GameState.player.y);
        assertEquals(90, GameState.player.hp);
        assertEquals(3, Login.volume);
        assertTrue(out, out.contains("[dialog] Bazaar: Rope 50"));
        assertTrue(out, out.contains("[dialog] Options: Off/[On] | [2]"));
        // The options dialog is printed only once.
        assertEquals(out, out.indexOf("[dialog] Options"), out.lastIndexOf("[dialog] Options"));
        assertTrue(out, out.contains("[menu] Join the crew?: Accept | Decline"));
        assertEquals(1, npc.flag);
        assertTrue(out, out.contains("[menu] battle: Attack | Skills | Items | Guard | Flee | Close | Bag"));
        assertTrue(out, out.contains("[message] Slots cleared"));
        assertEquals("Wooden", Item.names.get("2"));
        assertEquals("Grand Line", Client.serverName);
        assertEquals(1234, GameState.player.gold);
        assertTrue(out, out.contains("[chat] Ahoy: World"));
    }

    @Test
    public void unknownMapIsAskedFor() throws Exception {
        Frames.captureSent();
        new Frames().s(11).send(6072);
        // An unknown map is asked for by 6013 with its id: 11 is 000b.
        assertEquals("6013:000b", Frames.sent());
    }

    @Test
    public void itemStateFollowsTheResult() throws Exception {
        Frames.enter();
        // Results map to states as 1 to 6, 3 to 1, 9 to 4 and 11 to 0.
        new Frames().s(3).i(10).b(1).send(6077);
        assertEquals(6, GameState.player.state);
        new Frames().s(3).i(10).b(3).send(6077);
        assertEquals(1, GameState.player.state);
        new Frames().s(3).i(10).b(9).send(6077);
        assertEquals(4, GameState.player.state);
        new Frames().s(3).i(10).b(11).send(6077);
        assertEquals(0, GameState.player.state);
    }

    @Test
    public void offersChangeStateOnlyInRange() throws Exception {
        new Frames().b(0).u("Bazaar").b(1).u("Rope").u("").i(5).i(0).s(3).b(4).send(6074);
        new Frames().b(1).b(0).b(2).send(6074);
        // Offer index 4 is out of range, so the state stays at 2.
        new Frames().b(1).b(4).b(3).send(6074);
        assertEquals(2, ((TradeOffer) TradeDialog.offers.elementAt(0)).state);
    }

    @Test
    public void groupsSlotsAndRanks() throws Exception {
        Frames.enter();
        new Frames().b(0).s(1).b(1).s(3).u("Zoro").s(40).s(7).send(6087);
        new Frames().b(1).s(1).s(3).s(9).send(6087);
        assertEquals(9, ((GroupMember) Config.members.elementAt(0)).score);
        new Frames().b(0).b(2).s(10).s(20).b(1).u("Crate").s(0).s(0).s(0).send(6089);
        assertEquals("Crate", Config.slots[2].label);
        new Frames().b(1).b(2).send(6089);
        assertNull(Config.slots[2]);
        new Frames().s(20).s(6).s(100).s(50).s(4).i(30).i(30).s(1).s(-1).b(0).b(2).send(6008);
        GameObject mob = GameObject.find(20, 1);
        new Frames().b(1).b(1).s(20).b(4).send(6090);
        assertEquals(4, mob.rank);
    }

    @Test
    public void phrasesHitsFriendsDialogsAndMembers() throws Exception {
        Frames.enter();
        Frames.capture();
        new Frames().b(1).send(6091);
        new Frames().s(3).b(0).b(2).send(6092);
        new Frames().b(0).s(5).u("Skypiea").b(1).s(3).u("Zoro").s(40).send(6071);
        new Frames().s(3).b(0).b(2).i(100).i(60).i(-40).i(50).i(20).i(0).send(6095);
        new Frames().b(4).b(2).send(6097);
        new Frames().b(0).b(1).s(4).u("Nami").s(1).s(38).send(6100);
        new Frames().u("Treasure").u("You found it").b(1).b(0).u("Gold").s(0).b(0).s(500).b(0).send(6101);
        new Frames().u("Chest").u("Take it").b(0).s(12).b(4).send(6102);
        new Frames().b(1).u("Luffy").s(50).i(900).send(6103);
        new Frames().b(0).i(5).b(1).b(2).i(1).b(1).s(1).u("Wood").b(0).s(2).s(5).b(0).send(6109);
        new Frames().b(0).s(1).s(4).u("Nami").i(300).u("Nami").s(38).s(1).s(2).s(3).b(2).send(6110);
        String out = Frames.printed();
        assertTrue(out, out.contains("[chat] Local: Zoro: Help!"));
        assertTrue(out, out.contains("[float] -40"));
        assertEquals(60, GameState.player.hp);
        assertEquals(1, GameState.pendingPackets.size());
        assertEquals(60, ((Effect) EffectBook.members.elementAt(0)).health);
        assertEquals(12, ((RewardDialog) GameCore.dialogShown).item.id);
        assertEquals(2, Chat.buffIcons[0].value);
        assertTrue(out, out.contains("[menu] Friends: Nami Lv 38"));
        assertTrue(out, out.contains("[dialog] Treasure: You found it [Gold x500]"));
        assertEquals("Luffy", ((Badge) Chat.friends.elementAt(0)).name);
        assertTrue(out, out.contains("[dialog] Tasks of map 5: Wood 2/5"));
        assertTrue(out, out.contains("[dialog] Members: Nami Lv38"));
    }

    @Test
    public void buffsUpdateTheirOwnIcon() throws Exception {
        new Frames().b(4).b(2).send(6097);
        // A second kind-4 buff updates icon 0, and kind 9 fills icon 1, so icon 2 stays empty.
        new Frames().b(4).b(7).send(6097);
        new Frames().b(9).b(1).send(6097);
        assertEquals(7, Chat.buffIcons[0].value);
        assertEquals(6, Chat.buffIcons[0].frames);
        assertEquals(1, Chat.buffIcons[1].frames);
        assertNull(Chat.buffIcons[2]);
    }

    @Test
    public void battleEffectsOnThePlayer() throws Exception {
        Frames.enter();
        new Frames().b(0).s(2).s(3).b(0).b(0).i(40).s(3).b(0).b(0).i(0).send(6096);
        assertEquals(11, ((StatusEffect) GameState.player.statusEffects.elementAt(0)).kind);
    }

    @Test
    public void roomsAskForTheirItemsOnce() throws Exception {
        Frames.captureSent();
        new Frames().b(0).send(6099);
        // The second 6099 sends nothing. The items are asked for once, by 6016 with 03.
        new Frames().b(0).send(6099);
        assertEquals("6016:03", Frames.sent());
        new Frames().b(3).b(1).b(4).s(9).send(6099);
        assertEquals(9, ((Item) RoomScreen.items.elementAt(0)).id);
    }

    @Test
    public void longNamesAreCut() throws Exception {
        Frames.capture();
        // The name is cut to 12 characters, "Monkey D. Lu", followed by "...".
        new Frames().b(0).b(1).s(4).u("Monkey D. Luffy Jr").s(1).s(38).send(6100);
        assertTrue(Frames.printed().contains("[menu] Friends: Monkey D. Lu... Lv 38"));
    }

    @Test
    public void closingTheGameClosesTheConnection() throws Exception {
        // Port 0 takes any free port.
        java.net.ServerSocket server = new java.net.ServerSocket(0);
        try {
            java.net.Socket socket = new java.net.Socket("localhost", server.getLocalPort());
            GameMidlet.socket = socket;
            // 6112 closes the socket and clears GameMidlet.socket.
            new Frames().send(6112);
            assertTrue(socket.isClosed());
            assertNull(GameMidlet.socket);
        } finally {
            server.close();
        }
    }
}
