package game.net;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// Family G: map select and load, trade lists, options, animations, object state, battle panel,
// slots, sound data, data tables, server name, groups, status, map slots and chat settings.
public class SettingsTest {
    @Before
    public void reset() {
        GameState.player = new Config();
        GameState.player.id = 3;
        GameState.objects.removeAllElements();
        GameState.objects.addElement(GameState.player);
        MapCache.cache.clear();
    }

    @Test
    public void mapTradeOptionsBattleAndChatJob() throws Exception {
        MapCache cached = new MapCache();
        cached.title = "Loguetown";
        MapCache.table.put("8", cached);
        Frames.capture();
        new Frames().s(8).b(0).b(1).s(30).s(40).i(90).i(100).i(40).i(50).b(0).b(0).b(-1).b(0).b(3).send(6073);
        GameObject npc = new GameObject((short) 9, (byte) 2, "Smoker", 0, 0);
        GameState.objects.addElement(npc);
        new Frames().b(0).u("Bazaar").b(1).u("Rope").u("Strong").i(50).i(0).s(3).b(4).send(6076);
        new Frames().b(1).b(0).u("Off").u("On").b(1).send(6077);
        new Frames().b(0).u("Join the crew?").send(6080);
        new Frames().s(9).b(1).send(6081);
        new Frames().b(2).send(6084);
        new Frames().b(16).u("Slots cleared").send(6085);
        new Frames().b(96).b(2).u("Wooden").send(6087);
        Frames.captureSent();
        new Frames().u("Grand Line").send(6088);
        assertEquals("6015:", Frames.sent());
        new Frames().b(4).i(1234).send(6090);
        new Frames().b(2).b(1).b(0).u("Ahoy").send(6092);
        String out = Frames.printed();
        assertEquals(8, GameCore.map.mapId);
        assertEquals("Loguetown", Chat.title);
        assertEquals(30, GameState.player.posX);
        assertEquals(3, Login.volume);
        assertTrue(out, out.contains("[dialog] Bazaar: Rope 50"));
        assertTrue(out, out.contains("[dialog] Options: Off/[On]"));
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
        new Frames().s(11).send(6073);
        assertEquals("6013:000b", Frames.sent());
    }

    @Test
    public void itemStateFollowsTheResult() throws Exception {
        new Frames().s(3).i(10).b(1).send(6079);
        assertEquals(6, GameState.player.state);
        new Frames().s(3).i(10).b(3).send(6079);
        assertEquals(1, GameState.player.state);
        new Frames().s(3).i(10).b(9).send(6079);
        assertEquals(4, GameState.player.state);
        new Frames().s(3).i(10).b(11).send(6079);
        assertEquals(0, GameState.player.state);
    }

    @Test
    public void offersChangeStateOnlyInRange() throws Exception {
        new Frames().b(0).u("Bazaar").b(1).u("Rope").u("").i(5).i(0).s(3).b(4).send(6076);
        new Frames().b(1).b(0).b(2).send(6076);
        new Frames().b(1).b(4).b(3).send(6076);
        assertEquals(2, ((TradeOffer) TradeDialog.offers.elementAt(0)).state);
    }

    @Test
    public void groupsSlotsAndRanks() throws Exception {
        new Frames().b(0).s(1).b(1).s(3).u("Zoro").s(40).s(7).send(6089);
        new Frames().b(1).s(1).s(3).s(9).send(6089);
        assertEquals(9, ((GroupMember) Config.members.elementAt(0)).score);
        new Frames().b(0).b(2).s(10).s(20).b(1).u("Crate").s(0).s(0).s(0).send(6091);
        assertEquals("Crate", Config.slots[2].label);
        new Frames().b(1).b(2).send(6091);
        assertNull(Config.slots[2]);
        GameObject mob = new GameObject((short) 20, (byte) 1, "", 0, 0);
        GameState.objects.addElement(mob);
        new Frames().b(1).b(1).s(20).b(4).send(6092);
        assertEquals(4, mob.rank);
    }
}
