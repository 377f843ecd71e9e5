package game.net;

import static org.junit.Assert.*;

import com.silvershield.onepiece.GameMidlet;
import org.junit.Before;
import org.junit.Test;

// Family A: world enter, data blocks, spawns, the packet queue, removal, kills, stats and xp.
public class EntityTest {
    @Before
    public void reset() {
        GameState.player = null;
        GameState.objects.removeAllElements();
        GameState.packetQueue.removeAllElements();
        Login.loggedIn = false;
        GameCore.lowGraphics = false;
    }

    // The world-enter packet of player 3 "Zoro", level 100, with the given stats.
    static Frames enter(int statType, int statValue) throws Exception {
        return new Frames().s(3).u("Zoro").i(500).i(80).i(450).i(70).s(100).s(9).s(1).s(2).i(7).b(1).i(99)
            .s(12).b(0).b(0).b(1).b(4).b(0).s(5).b(1).b(2).b(3).b(2).b(3).i(200).b(statType).i(statValue);
    }

    @Test
    public void enterSpawnFightAndXpJob() throws Exception {
        Frames.captureSent();
        enter(4, 500).send(6017);
        assertEquals("Zoro", GameState.player.name);
        assertEquals(4, GameState.player.title);
        assertEquals(300, Config.attack);
        assertEquals("6010:0001 6010:0008 6010:0002 6010:0003 6010:0004 6010:0005 6010:0006 6010:0007 6010:0000", Frames.sent());

        Frames.capture();
        new Frames().s(20).s(6).s(100).s(50).s(4).i(30).i(30).s(1).s(-1).b(0).b(2).send(6009);
        GameObject mob = GameObject.find(20, 1);
        assertEquals("Monster 6 +2", mob.displayName);

        new Frames().s(20).b(1).s(3).b(0).s(1).send(6012);
        assertEquals(0, GameState.player.hp);
        assertSame(mob, GameState.player.killer);

        new Frames().s(3).s(40).i(50).send(6014);
        new Frames().s(20).send(6011);
        new Frames().i(1000).i(5).send(6016);
        String out = Frames.printed();
        assertTrue(out, out.contains("[float] 50xp"));
        assertTrue(out, out.contains("[log] Xp: +Xp: 50"));
        assertEquals(40, GameState.player.bonusExp);
        assertFalse(mob.visible);
        assertEquals(1000, Session.money);
    }

    @Test
    public void statsOfTypesFiveToNineStayOutOfTheList() throws Exception {
        enter(6, 1).send(6017);
        assertEquals(1, GameState.player.statList.size());
        enter(10, 155).send(6017);
        assertEquals("15.5%", Config.statTexts[3]);
    }

    @Test
    public void spawnsAndQueueWaitForTheWorld() throws Exception {
        new Frames().s(20).s(6).s(0).s(0).s(1).i(1).i(1).s(1).s(-1).b(0).send(6009);
        new Frames().b(1).send(6010);
        assertNull(GameObject.find(20, 1));
        assertEquals(0, GameState.packetQueue.size());
        Login.loggedIn = true;
        GameCore.lowGraphics = true;
        for (int i = 0; i < 23; i++) {
            new Frames().b(i).send(6010);
        }
        assertEquals(21, GameState.packetQueue.size());
    }

    @Test
    public void dataBlocksFillTheirTables() throws Exception {
        new Frames().b(11).b(1).b(7).u("Sword").b(1).b(2).i(300).s(9).b(0).send(6008);
        assertEquals("Sword", ((Item) Item.itemTable.get("7")).name);
        new Frames().b(2).s(1).s(4).u("Strength").send(6008);
        assertEquals("Strength", Item.attributes.get(4));
        assertNotNull(GameMidlet.loadRecord("dataAttri"));
        new Frames().b(13).b(1).s(1).s(2).s(3).s(4).s(5).s(6).send(6008);
        assertEquals(6, Session.mapLinks[0][5]);
    }

    @Test
    public void actionsOfOtherPlayers() throws Exception {
        GameState.player = new Config();
        GameObject other = new GameObject((short) 4, (byte) 0, "Nami", 50, 60);
        GameState.objects.addElement(other);
        GameState.effects.removeAllElements();
        new Frames().s(4).b(1).send(6007);
        assertEquals(8, other.state);
        assertEquals(1, GameState.effects.size());
        new Frames().s(4).b(1).send(6007);
        assertEquals(1, GameState.effects.size());
    }
}
