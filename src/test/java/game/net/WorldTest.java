package game.net;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// Family B: world objects, map entry, effects, data blobs, object updates.
public class WorldTest {
    @Before
    public void reset() {
        GameState.objects.removeAllElements();
        GameState.effects.removeAllElements();
        Session.mode = 0;
        Login.ready = false;
        GameCore.lowEndDevice = false;
        GameState.player = new Config();
    }

    @Test
    public void charactersMapAndObjectsJob() throws Exception {
        Frames.capture();
        new Frames().b(1).s(7).u("Luffy").b(1).s(12).s(3).s(4).s(-1).b(2).b(1).s(40).b(0).b(0).send(6001);
        String out = Frames.printed();
        assertTrue(out, out.contains("[menu] Characters: Luffy Lv12"));
        assertEquals(40, ((GameObject) ResourceLoader.characters.elementAt(0)).equipment[0]);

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
        assertEquals("Foosha", ((MapCache) MapCache.cache.get("5")).title);

        new Frames().b(3).s(1).s(2).s(3).send(6004);
        assertEquals(1, GameState.effects.size());

        new Frames().s(4600).x(new byte[]{1, 2}).send(6005);
        assertEquals(2, ((DataCallback) CacheRegistry.range4500Cache.get("100")).source.bytes[1]);

        GameObject pirate = new GameObject((short) 8, (byte) 1, "", 0, 0);
        GameState.objects.addElement(pirate);
        new Frames().s(8).b(1).b(0).b(1).b(2).b(0).b(1).u("Buggy").s(15).i(200).i(0).s(5).i(77).b(0)
            .b(3).b(0).send(6006);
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
        new Frames().b(3).s(1).s(2).s(3).send(6004);
        assertEquals(0, GameState.effects.size());
        Login.ready = true;
        Frames f = new Frames();
        for (int i = 0; i < 60; i++) {
            f.b(1).s(i).s(0).s(0);
        }
        f.send(6004);
        assertEquals(51, GameState.effects.size());
    }

    @Test
    public void blobIdsPickTheirCache() throws Exception {
        new Frames().s(26005).b(1).send(6005);
        new Frames().s(21003).b(1).send(6005);
        new Frames().s(999).b(1).send(6005);
        assertNotNull(CacheRegistry.range10000Cache.get("10005"));
        assertNotNull(CacheRegistry.range4000Cache.get("21003"));
        assertNotNull(CacheRegistry.range0Cache.get("999"));
    }

    @Test
    public void badMapPacketAsksAgain() throws Exception {
        Frames.captureSent();
        new Frames().s(6).b(0).send(6002);
        assertEquals("6009:", Frames.sent());
    }
}
