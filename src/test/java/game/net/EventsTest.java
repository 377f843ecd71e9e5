package game.net;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// Family K: ground items, hits, player flags, short lists, action events, object definitions.
public class EventsTest {
    Item pearl;

    @Before
    public void reset() {
        GameState.player = new Config();
        GameState.player.id = 3;
        GameState.objects.removeAllElements();
        GameState.objects.addElement(GameState.player);
        GameState.effects.removeAllElements();
        World.groundItems.removeAllElements();
        pearl = new Item((byte) 4, (short) 30, (short) 0, "Pearl", (byte) 0);
        pearl.displayType = 1;
        World.groundItems.addElement(pearl);
    }

    @Test
    public void groundHitsFlagsEventsAndDefinitionsJob() throws Exception {
        Frames.capture();
        new Frames().s(30).s(2).send(6026);
        new Frames().s(3).b(0).i(70).i(100).i(-30).i(20).i(50).i(0).send(6027);
        new Frames().s(3).b(1).b(0).b(0).s(0).b(5).b(6).send(6028);
        new Frames().b(2).s(4).s(9).send(6029);
        new Frames().b(7).s(3).b(0).s(0).send(6030);
        new Frames().b(1).s(12).u("Barrel").u("A barrel").u("Open").s(1).s(2).b(5).b(0).b(0).b(0).b(0).b(3).b(4).send(6031);
        String out = Frames.printed();
        assertTrue(out, out.contains("[chat] Pearl x2"));
        assertTrue(out, out.contains("[float] -30"));
        assertEquals(70, GameState.player.health);
        assertTrue(out, out.contains("[chat] You raised your flag."));
        assertEquals(5, ((Character) GameState.player).badge);
        assertEquals(9, World.shortList[1]);
        assertEquals(101, ((Effect) GameState.effects.elementAt(0)).first);
        assertEquals("Barrel", ((ItemDef) Game.definitions.get("12")).name);
    }

    @Test
    public void groundItemGoneAtZero() throws Exception {
        new Frames().s(30).s(0).send(6026);
        assertEquals(0, World.groundItems.size());
    }

    @Test
    public void flagLoweredOnlyWhenItWasUp() throws Exception {
        Frames.capture();
        new Frames().s(3).b(1).b(0).b(0).s(0).b(0).b(0).send(6028);
        new Frames().s(3).b(0).b(0).b(0).s(0).b(0).b(0).send(6028);
        String out = Frames.printed();
        assertTrue(out, out.contains("[chat] You lowered your flag."));
        assertEquals("PvP off", Client.hud.statusBar.text);
    }

    @Test
    public void teamEventsSkipTheSendersTeam() throws Exception {
        Character red = new GameObject((short) 5, (byte) 0, "Red", 0, 0);
        red.team = new Team((byte) 1, "Red");
        Character blue = new GameObject((short) 6, (byte) 0, "Blue", 0, 0);
        Game.players.removeAllElements();
        Game.players.addElement(red);
        Game.players.addElement(blue);
        new Frames().b(16).s(99).b(0).s(40).s(1).send(6030);
        assertEquals(0, red.statuses.size());
        assertEquals(1, blue.statuses.size());
    }

    @Test
    public void wornDefinitionsKeepTheirParts() throws Exception {
        new Frames().b(1).s(13).u("Hat").u("").u("").s(1).s(2).b(5).b(0).b(0).b(0).b(1)
            .s(7).s(8).b(2).b(0).b(1).s(44).send(6031);
        ItemDef hat = (ItemDef) Game.definitions.get("13");
        assertEquals(-1, hat.parts[0]);
        assertEquals(44, hat.parts[1]);
        assertEquals(7, hat.model);
    }
}
