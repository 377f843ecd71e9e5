package game.net;

import static org.junit.Assert.*;

import com.silvershield.onepiece.GameMidlet;
import org.junit.Before;
import org.junit.Test;

// Family H: duels, notices, NPC talk, connection, login records, servers, forge, chat, party.
public class LoginTest {
    @Before
    public void reset() {
        GameState.player = new Config();
        GameState.player.id = 3;
        GameState.player.name = "Zoro";
        GameState.objects.removeAllElements();
        GameState.objects.addElement(GameState.player);
        Battle.current = null;
        Shop.current = null;
        Config.deathState = 0;
        CacheRegistry.tasks.clear();
    }

    @Test
    public void duelNoticesLoginForgeChatAndPartyJob() throws Exception {
        GameObject npc = new GameObject((short) 9, (byte) 2, "Makino", 0, 0);
        GameState.objects.addElement(npc);
        Frames.capture();
        new Frames().b(0).b(0).u("Buggy").send(6051);
        new Frames().b(2).u("Server restarts soon").send(6052);
        new Frames().s(9).u("Welcome!\bHave a drink").send(6053);
        new Frames().b(1).send(6054);
        new Frames().s(1).u("News").b(2).u("Grand Line").u("East Blue").send(6058);
        new Frames().u("zoro1").u("secret").send(6059);
        new Frames().b(6).u("Find the sword").send(6063);
        new Frames().u("Saved!").send(6065);
        new Frames().b(0).b(1).send(6068);
        new Frames().u("Nami: hurry").s(0).send(6069);
        new Frames().b(0).s(5).u("Skypiea").b(2).s(3).u("Zoro").s(40).s(4).u("Nami").s(38).send(6072);
        String out = Frames.printed();
        assertTrue(out, out.contains("[battle] Duel with Buggy"));
        assertTrue(out, out.contains("[message] Server restarts soon"));
        assertTrue(out, out.contains("[dialog] Welcome! [Next]"));
        assertTrue(out, out.contains("[dialog] Connected."));
        assertTrue(Config.connected);
        assertNotNull(CacheRegistry.tasks.get("999"));
        assertTrue(out, out.contains("[menu] News: Grand Line | East Blue"));
        assertTrue(out, out.contains("[message] Your account is ready.\nUser: zoro1\nPassword: secret"));
        assertNotNull(GameMidlet.loadRecord(Log.LOGIN));
        assertTrue(out, out.contains("[quest] Find the sword"));
        assertTrue(out, out.contains("[popup] Saved!"));
        assertTrue(out, out.contains("[shop] Forge"));
        assertTrue(out, out.contains("[chat] Nami: hurry"));
        assertTrue(out, out.contains("[party] Skypiea: Zoro | Nami"));
        assertTrue(EffectBook.isLeader);
    }

    @Test
    public void lostConnectionCancelsTheCheck() throws Exception {
        CacheRegistry.schedule((short) 999, CacheRegistry.tasks, (short) 9000);
        GameState.effects.removeAllElements();
        new Frames().b(0).send(6054);
        assertFalse(Config.connected);
        assertNull(CacheRegistry.tasks.get("999"));
        assertEquals(1, GameState.effects.size());
    }

    @Test
    public void duelStakesComeAndGo() throws Exception {
        new Frames().b(0).b(0).u("Buggy").send(6051);
        new Frames().b(1).b(1).b(4).b(1).s(7).s(2).send(6051);
        assertEquals(1, Battle.current.second.items.size());
        new Frames().b(1).b(1).b(4).b(0).s(7).send(6051);
        assertEquals(0, Battle.current.second.items.size());
        new Frames().b(1).b(0).b(6).i(900).send(6051);
        assertEquals(900, Battle.current.first.power);
    }

    @Test
    public void forgeWaitsForItsScreen() throws Exception {
        Frames.capture();
        new Frames().b(3).u("Too early").send(6068);
        new Frames().b(0).b(1).send(6068);
        new Frames().b(20).u("Success!").send(6068);
        assertFalse(Frames.printed().contains("Too early"));
        assertEquals("Success!", Shop.current.resultText);
        assertEquals(1, Shop.current.resultState);
        new Frames().b(21).u("Broken").send(6068);
        assertEquals(3, Shop.current.resultState);
    }

    @Test
    public void onlyThePlayersDeathStartsTheWait() throws Exception {
        GameObject other = new GameObject((short) 4, (byte) 0, "Nami", 0, 0);
        GameState.objects.addElement(other);
        new Frames().b(1).s(4).b(0).i(5).send(6071);
        assertEquals(0, Config.deathState);
        assertEquals(5, other.respawnDelay);
        new Frames().b(1).s(3).b(0).i(5).send(6071);
        assertEquals(1, Config.deathState);
    }

    @Test
    public void recordsOfTheLogin() throws Exception {
        GameMidlet.saveRecord("MAIN_user_pass", new byte[]{1});
        new Frames().u("zoro1").send(6057);
        assertNull(GameMidlet.loadRecord("MAIN_user_pass"));
        assertNotNull(GameMidlet.loadRecord("MAIN_frist_login"));
        new Frames().u("zoro1").u("pw").send(6059);
        assertNull(GameMidlet.loadRecord("MAIN_frist_login"));
    }
}
