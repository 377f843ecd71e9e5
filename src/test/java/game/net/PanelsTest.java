package game.net;

import static org.junit.Assert.*;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Ground items, hits, player flags, short lists, action events, object definitions.
// Panels, menus, quests, object info, effects, entity chat and chat messages.
// Unit actions, hp, loading texts, player info, coins, battle state, shop and rewards.
public class PanelsTest {
    /**
     * The ground item from reset; tests check this same instance, so updates must change it in
     * place and not replace it.
     */
    Item pearl;

    // Zoro in the world; five pearls (potion kind 30) in the item list.
    @Before
    public void reset() throws Exception {
        // Static game state is cleared, then the world is entered, so every test starts from the
        // same player and lists.
        Frames.reset();
        Frames.enter();
        new Frames().b(25).s(1).s(30).u("Pearl").s(2).i(10).u("shiny").s(1).i(0).send(6007);
        new Frames().b(1).b(4).s(30).s(5).send(6023);
        pearl = (Item) World.groundItems.elementAt(0);
    }

    @After
    public void restore() {
        // Static hooks and state are put back after each test so nothing carries into the next
        // test.
        Frames.restore();
    }

    @Test
    public void groundHitsFlagsEventsAndDefinitions() throws Exception {
        // Printed lines are only collected from here, so lines from the setup packets do not
        // appear in the output.
        Frames.capture();
        // The quantity is overwritten, not subtracted: the five pearls become 2.
        new Frames().s(30).s(2).send(6025);
        // The hit sets hp to 70 and mp to 20, and it shows the -30 sent with it as a floating
        // number.
        new Frames().s(3).b(0).i(70).i(100).i(-30).i(20).i(50).i(0).send(6026);
        new Frames().s(3).b(1).b(0).b(0).s(0).b(5).b(6).send(6027);
        new Frames().b(2).s(4).s(9).send(6028);
        // The spawned effect's first field is 101 even though no 101 is sent, so the handler works
        // that value out itself.
        new Frames().b(7).s(3).b(0).s(0).send(6029);
        // Definitions are stored under the id as a string, so the lookup below uses "12" and not
        // 12.
        new Frames().b(1).s(12).u("Barrel").u("A barrel").u("Open").s(1).s(2).b(5).b(0).b(0).b(0).b(0).b(3).b(4).send(6030);
        String out = Frames.printed();
        assertEquals(2, pearl.quantity);
        assertTrue(out, out.contains("[float] -30"));
        assertEquals(70, GameState.player.hp);
        assertEquals(20, GameState.player.mp);
        assertTrue(out, out.contains("[chat] You raised your flag."));
        assertEquals(5, GameState.player.badgeLevel);
        assertEquals(9, World.shortList[1]);
        Effect spawned = (Effect) GameState.effects.elementAt(0);
        assertEquals(101, spawned.first);
        assertEquals(3, spawned.ownerIndex);
        assertEquals("Barrel", ((ItemDef) Game.definitions.get("12")).name);
    }

    @Test
    public void groundItemGoneAtZero() throws Exception {
        // no item has index 0: the pearls stay
        new Frames().s(0).s(0).send(6025);
        assertSame(pearl, World.groundItems.elementAt(0));
        // A quantity of zero removes the item instead of keeping an empty stack.
        new Frames().s(30).s(0).send(6025);
        assertEquals(0, World.groundItems.size());
    }

    @Test
    public void flagLoweredOnlyWhenItWasUp() throws Exception {
        Frames.capture();
        new Frames().s(3).b(1).b(0).b(0).s(0).b(0).b(0).send(6027);
        // The lowered message appears only because the packet before it raised the flag.
        new Frames().s(3).b(0).b(0).b(0).s(0).b(0).b(0).send(6027);
        String out = Frames.printed();
        assertTrue(out, out.contains("[chat] You lowered your flag."));
        assertEquals("PvP off", Client.hud.statusBar.text);
    }

    @Test
    public void aHitUpdateRevivesTheFallenOnlyWithHp() throws Exception {
        // Zoro comes back with no hp: he has fallen
        new Frames().s(3).b(0).b(1).b(0).b(0).b(0).b(1).u("Zoro").s(1).i(100).i(0).s(0).i(0).b(0).b(0).b(0).send(6005);
        assertTrue(GameState.player.dead);
        new Frames().s(3).b(0).i(0).i(100).i(0).i(20).i(50).i(0).send(6026);
        assertTrue(GameState.player.dead);
        // A hit update with hp above zero clears the dead flag and resets state to 0. With zero
        // hp, as in the packet above, the player stays fallen.
        new Frames().s(3).b(0).i(70).i(100).i(70).i(20).i(50).i(0).send(6026);
        assertFalse(GameState.player.dead);
        assertEquals(0, GameState.player.state);
    }

    @Test
    public void teamEventsSkipTheSendersTeam() throws Exception {
        // Zoro is on team 1
        new Frames().s(3).b(0).b(0).b(0).b(0).b(0).b(1).u("Zoro").s(1).i(100).i(100).s(0).i(0).b(0).b(0).b(0).send(6005);
        // The sender's team value of 1 matches Zoro's team, so no status is added. The same event
        // with team 2 adds one.
        new Frames().b(16).s(99).b(0).s(40).s(1).send(6029);
        assertEquals(0, GameState.player.statuses.size());
        new Frames().b(16).s(99).b(0).s(40).s(2).send(6029);
        assertEquals(1, GameState.player.statuses.size());
    }

    @Test
    public void wornDefinitionsKeepTheirParts() throws Exception {
        // Slot 0 of the parts is never sent and stays at -1. Only slot 1 receives 44.
        new Frames().b(1).s(13).u("Hat").u("").u("").s(1).s(2).b(5).b(0).b(0).b(0).b(1)
            .s(7).s(8).b(2).b(0).b(1).s(44).send(6030);
        ItemDef hat = (ItemDef) Game.definitions.get("13");
        assertEquals(-1, hat.parts[0]);
        assertEquals(44, hat.parts[1]);
        assertEquals(7, hat.model);
    }

    static Frames questA(int id, String name) throws Exception {
        // A quest body with the given id and name and one step "Step" with action "Go". Callers
        // append its bytes to a quest packet.
        return new Frames().s(id).b(1).b(0).u(name).s(5).u("info").b(1).u("Step").u("Go").s(0);
    }

    @Test
    public void panelMenuQuestsAndChat() throws Exception {
        new Frames().b(1).s(4).b(2).s(7).b(0).u("Nami").s(3).b(0).s(-1).send(6019);
        GameObject nami = GameObject.find(4, 2);
        Frames.capture();
        new Frames().b(100).u("Shop").b(11).s(2).s(1).b(0).u("Rope").s(5).u("rope").s(2).b(0).u("Map").s(6).u("map").send(6031);
        new Frames().b(0).s(9).b(1).u("Talk").b(2).u("Hello").u("Bye").send(6032);
        Frames q = new Frames().b(0).b(1);
        // x appends the raw bytes of the prebuilt quest after the two header bytes.
        q.x(questA(21, "Find Luffy").buf.toByteArray()).b(0).b(0).send(6033);
        new Frames().s(4).s(3).u("Navigator").b(2).b(-1).send(6034);
        new Frames().b(5).b(1).s(4).u("Haki").s(30).b(1).b(2).send(6035);
        new Frames().s(4).b(2).u("Hi").send(6036);
        new Frames().u("World").u("Ahoy").send(6037);
        String out = Frames.printed();
        assertTrue(out, out.contains("[panel] Shop: Rope | Map"));
        assertTrue(out, out.contains("[menu] Talk: Hello | Bye"));
        assertEquals("Find Luffy", ((Quest) Config.quests.elementAt(0)).name);
        // The quest's arrival raises the side-bar alert. Removing the quest in the next test
        // clears it.
        assertTrue(SideBar.questAlert);
        assertEquals("Navigator", nami.title);
        assertTrue(out, out.contains("[map] target at 6,6: 2 x -1 cells away"));
        assertEquals("Haki", ((Effect) Config.effects.elementAt(0)).text);
        assertEquals("Hi", nami.speech);
        assertTrue(out, out.contains("[chat] World: Ahoy"));
    }

    @Test
    public void questsAreReplacedRemovedAndShown() throws Exception {
        Frames.capture();
        new Frames().b(1).b(0).x(questA(21, "Old").buf.toByteArray()).send(6033);
        // Sending the same id 21 again replaces the quest. The tracked quest then points to the
        // new one, so the list still holds one entry.
        new Frames().b(1).b(0).x(questA(21, "New").buf.toByteArray()).send(6033);
        assertEquals(1, Config.quests.size());
        assertEquals("New", Config.trackedQuest.name);
        // Mode 5 shows the quest in a panel. Mode 2 below removes it and clears the alert.
        new Frames().b(5).s(21).send(6033);
        assertTrue(Frames.printed().contains("[panel] New - Step"));
        new Frames().b(2).s(21).send(6033);
        assertEquals(0, Config.quests.size());
        assertFalse(SideBar.questAlert);
    }

    @Test
    public void effectsAddUpdateAndRemove() throws Exception {
        new Frames().b(1).s(4).u("Haki").s(30).b(1).b(2).send(6035);
        // The same effect id updates the entry in place: its duration changes from 30 to 10 and no
        // second entry is added.
        new Frames().b(1).s(4).u("Haki").s(10).b(1).b(2).send(6035);
        assertEquals(1, Config.effects.size());
        assertEquals(10, ((Effect) Config.effects.elementAt(0)).duration);
        new Frames().b(2).s(4).send(6035);
        assertEquals(0, Config.effects.size());
    }

    @Test
    public void chatChannelsAndEmptyLines() throws Exception {
        // monster 5, of kind 3
        new Frames().b(1).s(5).b(1).s(7).b(0).u("Monkey").s(3).b(0).s(-1).send(6019);
        new Frames().s(5).b(1).b(0).b(0).b(0).b(0).b(0).u("Monkey").s(1).i(100).i(100).s(0).i(0).b(0).b(3).b(0).send(6005);
        GameObject npc = GameObject.find(5, 1);
        Frames.capture();
        new Frames().u("Local").u("hey").send(6037);
        new Frames().u("Trade").u("selling").send(6037);
        new Frames().s(5).b(1).u("Ook").send(6036);
        String out = Frames.printed();
        // Local lines are prefixed "Me:". Trade lines repeat the channel name.
        assertTrue(out, out.contains("[chat] Local: Me: hey"));
        assertTrue(out, out.contains("[chat] Trade: Trade: selling"));
        // Entity chat only sets the speaker's speech. It prints no chat line, so two lines are
        // printed in all.
        assertEquals(2, out.split("\n").length);
        assertEquals("Ook", npc.speech);
    }

    @Test
    public void hpLoadingInfoBattleAndShop() throws Exception {
        Frames.capture();
        new Frames().s(3).b(0).i(70).i(100).s(-1).s(0).send(6039);
        new Frames().u("map").s(40).send(6041);
        // Fields come in the order max hp, max mp, hp, mp. 90, 40, 80, 30 print as HP 80/90 MP
        // 30/40.
        new Frames().u("Sanji").i(90).i(40).i(80).i(30).s(12).s(8).s(1).s(2).s(-1).b(0).b(0).s(0).b(1).send(6043);
        new Frames().i(77).send(6045);
        new Frames().b(1).b(0).send(6046);
        // The menu lists the two sent values and then adds its own Close option.
        new Frames().b(1).u("Upgrade?").i(100).s(5).s(9).send(6047);
        // the forge holds two gems and a stone (kinds 8 and 9 of the attribute table); its message and the trade's
        new Frames().b(2).s(2).s(8).u("Gem").s(9).u("Stone").send(6007);
        new Frames().b(4).s(0).s(8).s(2).s(9).s(1).send(6048);
        new Frames().b(2).u("Add a stone").send(6048);
        new Frames().b(0).b(1).u("Luffy offers").s(30).b(4).s(1).send(6049);
        new Frames().b(1).b(2).u("Inventory full").send(6049);
        String out = Frames.printed();
        try {
            Frames.captureSent();
            GameMidlet.pick("1");
            assertEquals("6002:02000901", Frames.sent());
        } finally {
            // The send hook is cleared in finally, so a failed assertion cannot leave later tests
            // sending into the capture.
            GameMidlet.out = null;
        }
        assertTrue(out, out.contains("[float] +20"));
        assertEquals(70, GameState.player.hp);
        assertTrue(out, out.contains("[loading] Loading the map"));
        assertEquals(40, Progress.values[0]);
        assertTrue(out, out.contains("[info] Sanji HP 80/90 MP 30/40 ATK 12 DEF 8"));
        assertEquals(77, GameState.player.coins);
        assertTrue(out, out.contains("[battle] The battle begins!"));
        assertTrue(out, out.contains("[menu] Upgrade?: 100 | 5 | Close"));
        assertTrue(out, out.contains("[shop] Add a stone: Gem x2 Stone x1"));
        assertTrue(out, out.contains("[trade] Trade: Luffy offers"));
        assertTrue(out, out.contains("[message] Inventory full"));
    }

    @Test
    public void upgradeSlotsAndCharms() throws Exception {
        // the attribute table names kind-7 item 31, a stone; one is put in the bag
        new Frames().b(2).s(1).s(31).u("Stone").send(6007);
        new Frames().b(1).b(7).b(31).s(1).send(6023);
        // Mode 5 with flag 1 puts the bag's stone into slot 1. Flag 0 empties the slot and leaves
        // a bonus of 1.
        new Frames().b(5).b(1).s(31).send(6047);
        assertEquals("Stone", ShopScreen.slots[1].name);
        new Frames().b(5).b(0).s(31).send(6047);
        assertNull(ShopScreen.slots[1]);
        assertEquals(1, ShopScreen.bonus);
    }

    @Test
    public void rewardsComeFromTheRegistry() throws Exception {
        new Frames().b(2).s(1).s(8).u("Gem").send(6007);
        Frames.capture();
        // The name is sent empty. The shown name "Gem" comes from the registry entry for id 8.
        new Frames().b(1).b(1).u("").s(8).b(7).s(2).send(6049);
        assertTrue(Frames.printed().contains("[reward] You won Gem x2"));
        assertEquals(1, RewardScreen.instance.special);
    }

    @Test
    public void battleStateIgnoredOnceOver() throws Exception {
        // State 9 ends the login. After that, a later state is ignored, and -1 does not clear the
        // battle state.
        new Frames().b(9).b(0).send(6046);
        assertTrue(Login.finished);
        new Frames().b(1).b(0).send(6046);
        assertEquals(9, Game.battleState.state);
        new Frames().b(-1).b(0).send(6046);
        assertNotNull(Game.battleState);
    }

    @Test
    public void unitSkillsAndPackedData() throws Exception {
        new Frames().s(3).b(0).s(12).s(1).b(5).s(2).s(4).b(1).s(10).s(20).send(6038);
        assertEquals(0, GameState.player.skill.effect);
        assertEquals(20, ((Point) GameState.player.skill.area.elementAt(0)).y);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        GZIPOutputStream z = new GZIPOutputStream(packed);
        // The body unpacks as one entry with key 5 and a three-byte string, so the table maps 5 to
        // "Rum".
        z.write(new byte[]{0, 1, 0, 5, 0, 3, 'R', 'u', 'm'});
        z.close();
        new Frames().x(packed.toByteArray()).send(6044);
        assertEquals("Rum", DataLoader.table.get(5));
    }
}
