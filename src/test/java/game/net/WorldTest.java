package game.net;

import static org.junit.Assert.*;

import com.silvershield.onepiece.GameMidlet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// World objects, map entry, effects, data blobs, object updates.
// World enter, data blocks, spawns, the packet queue, removal, kills, stats and xp.
// Categories, server menus, dropped items, attacks, teams, removal, item list updates.
public class WorldTest {
    @Before
    public void reset() {
        // Unlike the panel tests, the world is not entered here. Tests that need it enter it
        // themselves.
        Frames.reset();
    }

    @After
    public void restore() {
        Frames.restore();
    }

    @Test
    public void charactersMapAndObjects() throws Exception {
        Frames.capture();
        new Frames().b(1).s(7).u("Luffy").b(1).s(12).s(3).s(4).s(-1).b(2).b(1).s(40).b(0).b(0).send(6001);
        String out = Frames.printed();
        assertTrue(out, out.contains("[menu] Characters: Luffy Lv12"));
        assertEquals(40, ((GameObject) ResourceLoader.characters.elementAt(0)).equipment[0]);
        // The map packet below is only applied after entering the world.
        enter(4, 500).send(6016);

        // map 5 with tiles 20x10 and one portal on the left edge
        new Frames().s(5).b(0).b(1).s(30).s(40).i(100).i(90).i(50).i(45).b(1).b(0)
            .i(2).x(new byte[]{20, 10}).i(0).b(1).u("East Blue").s(10).s(60)
            .b(1).s(9).b(-1).b(0).b(0).u("Foosha").send(6002);
        assertEquals(5, GameCore.map.mapId);
        assertEquals(30, GameState.player.x);
        assertEquals(90, GameState.player.hp);
        assertEquals("Foosha", Chat.mapTitle);
        Sprite portal = (Sprite) Session.portals.elementAt(0);
        assertEquals(0, portal.side);
        // The map is also cached under its id as a string, together with its title.
        assertEquals("Foosha", ((MapCache) MapCache.cache.get("5")).title);

        new Frames().b(3).s(1).s(2).s(3).send(6003);
        assertEquals(1, GameState.effects.size());

        new Frames().s(4600).x(new byte[]{1, 2}).send(6004);
        // Blob 4600 goes to the range4500 cache under key "100", which is 4600 minus 4500.
        assertEquals(2, ((DataCallback) CacheRegistry.range4500Cache.get("100")).source.bytes[1]);

        new Frames().s(8).s(6).s(100).s(50).s(4).i(30).i(30).s(1).s(-1).b(0).b(2).send(6008);
        GameObject pirate = GameObject.find(8, 1);
        // The update leaves the object dead, because its hp is 0, but still visible.
        new Frames().s(8).b(1).b(0).b(1).b(2).b(0).b(1).u("Buggy").s(15).i(200).i(0).s(5).i(77).b(0)
            .b(3).b(0).send(6005);
        assertEquals("Buggy", pirate.displayName);
        assertTrue(pirate.dead);
        assertTrue(pirate.visible);
    }

    @Test
    public void noCharactersShowsLogin() throws Exception {
        Frames.capture();
        new Frames().b(0).send(6001);
        assertTrue(Frames.printed().contains("[screen] Login"));
    }

    @Test
    public void effectsWaitForTheMapAndStopAtFifty() throws Exception {
        new Frames().b(3).s(1).s(2).s(3).send(6003);
        // Effects sent before entering the world are dropped.
        assertEquals(0, GameState.effects.size());
        Frames.enter();
        Frames f = new Frames();
        for (int i = 0; i < 60; i++) {
            f.b(1).s(i).s(0).s(0);
        }
        f.send(6003);
        // Sixty effects are sent but 51 are kept: adding stops once the list has passed fifty.
        assertEquals(51, GameState.effects.size());
    }

    @Test
    public void blobIdsPickTheirCache() throws Exception {
        new Frames().s(26005).b(1).send(6004);
        new Frames().s(21003).b(1).send(6004);
        new Frames().s(999).b(1).send(6004);
        // 26005 is stored under "10005", while 21003 and 999 keep their own ids as keys.
        assertNotNull(CacheRegistry.range10000Cache.get("10005"));
        assertNotNull(CacheRegistry.range4000Cache.get("21003"));
        assertNotNull(CacheRegistry.range0Cache.get("999"));
    }

    @Test
    public void badMapPacketAsksAgain() throws Exception {
        Frames.captureSent();
        new Frames().s(6).b(0).send(6002);
        // A map packet that cannot be read is answered by requesting it again with an empty 6009.
        assertEquals("6009:", Frames.sent());
    }

    // The world-enter packet of player 3 "Zoro", level 100, with the given stats.
    static Frames enter(int statType, int statValue) throws Exception {
        // The stat type and its value come last, so tests can vary them without rebuilding the
        // rest.
        return new Frames().s(3).u("Zoro").i(500).i(80).i(450).i(70).s(100).s(9).s(1).s(2).i(7).b(1).i(99)
            .s(12).b(0).b(0).b(1).b(4).b(0).s(5).b(1).b(2).b(3).b(2).b(3).i(200).b(statType).i(statValue);
    }

    @Test
    public void enterSpawnFightAndXp() throws Exception {
        Frames.captureSent();
        enter(4, 500).send(6016);
        assertEquals("Zoro", GameState.player.name);
        assertEquals(4, GameState.player.title);
        assertEquals(300, Config.attackPower);
        // Entering the world requests these blocks in exactly this order: 1, 8, then 2 to 7, and 0
        // last.
        assertEquals("6010:0001 6010:0008 6010:0002 6010:0003 6010:0004 6010:0005 6010:0006 6010:0007 6010:0000", Frames.sent());

        Frames.capture();
        new Frames().s(20).s(6).s(100).s(50).s(4).i(30).i(30).s(1).s(-1).b(0).b(2).send(6008);
        GameObject mob = GameObject.find(20, 1);
        assertEquals("Monster 6 +2", mob.displayName);

        // The attack takes Zoro to 0 hp and records the mob as his killer.
        new Frames().s(20).b(1).s(3).b(0).s(1).send(6011);
        assertEquals(0, GameState.player.hp);
        assertSame(mob, GameState.player.killer);

        new Frames().s(3).s(40).i(50).send(6013);
        new Frames().s(20).send(6010);
        // The money value 1000 replaces Session.money.
        new Frames().i(1000).i(5).send(6015);
        String out = Frames.printed();
        assertTrue(out, out.contains("[float] 50xp"));
        assertTrue(out, out.contains("[log] Xp: +Xp: 50"));
        assertEquals(40, GameState.player.bonusExp);
        assertFalse(mob.visible);
        assertEquals(1000, Session.money);
    }

    @Test
    public void statsOfTypesFiveToNineStayOutOfTheList() throws Exception {
        enter(6, 1).send(6016);
        // A stat of a type from five to nine does not go into the list, which keeps one entry.
        assertEquals(1, GameState.player.statList.size());
        enter(10, 155).send(6016);
        // Type 10 values are in tenths: 155 is shown as "15.5%".
        assertEquals("15.5%", Config.statTexts[3]);
    }

    @Test
    public void spawnsAndQueueWaitForTheWorld() throws Exception {
        new Frames().s(20).s(6).s(0).s(0).s(1).i(1).i(1).s(1).s(-1).b(0).send(6008);
        new Frames().s(20).s(6).s(0).s(0).s(1).i(1).i(1).s(1).s(-1).b(0).send(6009);
        // Neither a spawn nor a queued spawn creates anything before the world is entered.
        assertNull(GameObject.find(20, 1));
        enter(4, 500).send(6016);
        new Frames().s(20).s(6).s(0).s(0).s(1).i(1).i(1).s(1).s(-1).b(0).send(6009);
        assertNotNull(GameObject.find(20, 1));
        // After entering, the queued spawn creates the object and leaves the packet queue empty.
        assertEquals(0, GameState.packetQueue.size());
    }

    @Test
    public void dataBlocksFillTheirTables() throws Exception {
        new Frames().b(11).b(1).b(7).u("Sword").b(1).b(2).i(300).s(9).b(0).send(6007);
        assertEquals("Sword", ((Item) Item.itemTable.get("7")).name);
        new Frames().b(2).s(1).s(4).u("Strength").send(6007);
        assertEquals("Strength", ((Item) Item.registry.get("4")).name);
        // The attribute block is also saved to the "dataAttri" record.
        assertNotNull(GameMidlet.loadRecord("dataAttri"));
        new Frames().b(13).b(1).s(1).s(2).s(3).s(4).s(5).s(6).send(6007);
        assertEquals(6, Session.mapLinks[0][5]);
    }

    @Test
    public void mapChangesThroughTheTransitionTable() throws Exception {
        // from map 5 to 6 facing 1, from 6 to 5 facing 2
        new Frames().b(13).b(2).s(5).s(6).s(2).s(70).s(80).s(0).s(6).s(5).s(3).s(10).s(20).s(0).send(6007);
        Frames.enter();
        new Frames().s(6).b(0).b(1).s(30).s(40).i(100).i(90).i(50).i(45).b(1).b(0)
            .i(2).x(new byte[]{20, 10}).i(0).b(1).u("East Blue").s(10).s(60)
            .b(1).s(9).b(-1).b(0).b(0).u("Orange").send(6002);
        assertEquals(6, GameCore.map.mapId);
        assertEquals(1, GameState.player.facing);
        assertEquals("Orange", Chat.mapTitle);
        // Going back from 6 to 5 takes its facing, 2, from the transition table.
        new Frames().s(5).b(0).b(1).s(30).s(40).i(90).i(100).i(40).i(50).b(0).b(0).b(-1).b(0).b(3).send(6072);
        assertEquals(5, GameCore.map.mapId);
        assertEquals(2, GameState.player.facing);
    }

    @Test
    public void actionsOfOtherPlayers() throws Exception {
        Frames.enter();
        new Frames().b(1).s(4).b(0).s(7).b(0).u("Nami").s(3).b(0).s(-1).send(6019);
        GameObject other = GameObject.find(4, 0);
        new Frames().s(4).b(1).send(6006);
        assertEquals(8, other.state);
        assertEquals(1, GameState.effects.size());
        new Frames().s(4).b(1).send(6006);
        // Repeating the same action adds no second effect.
        assertEquals(1, GameState.effects.size());
    }

    static Frames drop(int count) throws Exception {
        return drop(count, 9);
    }

    // count items of the given type and icon 7 dropped at Zoro's feet
    static Frames drop(int count, int type) throws Exception {
        Frames f = new Frames().b(count);
        for (int i = 0; i < count; i++) {
            f.s(50 + i).b(type).s(7).b(0).u("Meat");
        }
        // The drop is owned by object 3 (Zoro), so the items target his position.
        return f.s(3).b(0).s(-1);
    }

    @Test
    public void menuDropAttackAndMoney() throws Exception {
        Frames.enter();
        Frames.capture();
        new Frames().s(11).b(0).u("Shop").u("Buy what?").b(2).u("Sword").b(1).b(-1).u("Shield").b(2).b(4).send(6018);
        drop(1).send(6019);
        Mob meat = (Mob) GameObject.find(50, 9);
        new Frames().s(50).b(9).s(3).send(6020);
        new Frames().b(3).b(0).l(500).i(0).s(0).s(10).b(0).b(0).b(0).b(0).i(0).send(6023);
        // Gold falling from 500 to 450 shows a -50 floating number.
        new Frames().b(3).b(0).l(450).i(0).s(0).s(10).b(0).b(0).b(0).b(0).i(0).send(6023);
        String out = Frames.printed();
        assertTrue(out, out.contains("[menu] Buy what?: Sword | Shield"));
        assertEquals(4, ((MenuEntry) Client.menu.elementAt(1)).item.id);
        assertEquals("Meat", meat.displayName);
        assertTrue(out, out.contains("[float] Meat"));
        assertSame(GameState.player, meat.target);
        assertEquals(8, Hud.signal);
        assertTrue(out, out.contains("[float] -50"));
        assertEquals(450, GameState.player.gold);
    }

    @Test
    public void aPickOnTheKeypadAnswersTheNpcMenu() throws Exception {
        try {
            new Frames().s(11).b(0).u("Shop").u("Buy what?").b(2).u("Sword").b(1).b(-1).u("Shield").b(2).b(4).send(6018);
            Frames.captureSent();
            GameMidlet.pick("1");
            // The body is menu id 11 (000b) followed by the picked option 01.
            assertEquals("6001:000b01", Frames.sent());
        } finally {
            GameMidlet.out = null;
        }
    }

    @Test
    public void aPickThatPicksNothingIsReportedAndSendsNothing() throws Exception {
        new Frames().s(11).b(0).u("Shop").u("Buy what?").b(2).u("Sword").b(1).b(-1).u("Shield").b(2).b(4).send(6018);
        Frames.captureSent();
        // Picks that match no option are reported and send nothing.
        String reported = Frames.pick(new String[]{"3", "0", "Sword"});
        // another package's menu, whose options carry no handler, replaces the shop's on screen
        new Frames().s(1).b(0).u("Makino").u("Order?").b(2).u("Sea Bass").b(1).b(-1).u("Leave").b(2).b(5).send(7002);
        reported += Frames.pick(new String[]{"1"});
        assertEquals("", Frames.sent());
        assertEquals("nothing to pick: 3\nnothing to pick: 0\nnothing to pick: Sword\nnothing to pick: 1\n", reported);
    }

    @Test
    public void aPanelOverTheMenuOrTheMenuClosedLeavesNothingToPick() throws Exception {
        Frames.captureSent();
        new Frames().s(11).b(0).u("Shop").u("Buy what?").b(2).u("Sword").b(1).b(-1).u("Shield").b(2).b(4).send(6018);
        new Frames().b(100).u("Market").b(11).s(1).s(1).b(0).u("Rope").s(5).u("rope").send(6031);
        // The panel over the menu leaves nothing to pick.
        String reported = Frames.pick(new String[]{"1"});
        // a reward closes the menu beneath it
        new Frames().s(11).b(0).u("Shop").u("Buy what?").b(2).u("Sword").b(1).b(-1).u("Shield").b(2).b(4).send(6018);
        new Frames().b(1).b(1).u("Jackpot").s(12).b(7).s(3).send(6049);
        reported += Frames.pick(new String[]{"1"});
        assertEquals("", Frames.sent());
        assertEquals("nothing to pick: 1\nnothing to pick: 1\n", reported);
    }

    @Test
    public void bigDropsSpreadOnRings() throws Exception {
        Frames.enter();
        drop(4).send(6019);
        Mob first = (Mob) GameObject.find(50, 9);
        int dx = first.targetX - 100;
        int dy = first.targetY - 100;
        // A drop of four places items on a ring of radius 40 around 100,100. The squared distance
        // may be off by up to 100.
        assertEquals(40 * 40, dx * dx + dy * dy, 100);
    }

    @Test
    public void killsOfAQuestTargetCount() throws Exception {
        Frames.enter();
        // quest 21 under way: kill two of kind 7
        new Frames().b(1).b(1).s(21).b(0).b(0).u("Hunt").s(5).u("details").u("Step").b(1).b(2).s(7).s(0).s(2)
            .u("Go").s(0).send(6033);
        Task task = (Task) Quest.find((short) 21).steps.elementAt(0);
        drop(1).send(6019);
        new Frames().s(50).b(9).s(3).send(6020);
        // Killing a type-9 item leaves the step's progress at 0.
        assertEquals(0, task.progress);
        drop(1, 5).send(6019);
        new Frames().s(50).b(5).s(3).send(6020);
        new Frames().s(50).b(5).s(3).send(6020);
        new Frames().s(50).b(5).s(3).send(6020);
        // Three type-5 kills stop at 2; progress does not pass the goal.
        assertEquals(2, task.progress);
    }

    @Test
    public void listUpdatesAddReplaceAndRemove() throws Exception {
        new Frames().b(1).b(5).s(8).u("Gomu Gomu").s(2).send(6023);
        // The same id replaces the entry, so the quantity becomes 3, not 5.
        new Frames().b(1).b(5).s(8).u("Gomu Gomu").s(3).send(6023);
        assertEquals(1, GameData.inventory.size());
        assertEquals(3, ((Item) GameData.inventory.elementAt(0)).quantity);
        new Frames().b(2).b(5).s(8).send(6023);
        assertEquals(0, GameData.inventory.size());
        new Frames().b(1).b(5).s(9).u("Storage book").s(1).send(6024);
        assertEquals(1, GameData.storage.size());
    }

    @Test
    public void categoriesAndRemoval() throws Exception {
        Frames.enter();
        new Frames().b(1).u("Swords").s(1).s(20).b(1).b(3).i(15).send(6017);
        assertEquals(15, Catalog.categories[0].entries[0].value);
        drop(1).send(6019);
        new Frames().s(50).b(9).send(6022);
        // Removing an object sets it fading with mode 2 rather than deleting it at once.
        assertEquals(2, GameObject.find(50, 9).fadeMode);
        new Frames().s(3).b(0).send(6022);
        // The same removal packet for the player leaves the removing flag false.
        assertFalse(GameState.player.removing);
    }
}
