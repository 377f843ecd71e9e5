package game.net;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// Family C: panels, menus, quests, object info, effects, entity chat and chat messages.
public class PanelsTest {
    @Before
    public void reset() {
        GameState.player = new Config();
        GameState.objects.removeAllElements();
        Config.quests = new java.util.Vector();
        Config.effects.removeAllElements();
    }

    static Frames questA(int id, String name) throws Exception {
        return new Frames().s(id).b(1).b(0).u(name).s(5).u("info").b(1).u("Step").u("Go").s(0);
    }

    @Test
    public void panelMenuQuestsAndChatJob() throws Exception {
        GameObject nami = new GameObject((short) 4, (byte) 2, "Nami", 0, 0);
        GameState.objects.addElement(nami);
        Frames.capture();
        new Frames().b(100).u("Shop").b(11).s(2).s(1).b(0).u("Rope").s(5).u("rope").s(2).b(0).u("Map").s(6).u("map").send(6032);
        new Frames().b(0).s(9).b(1).u("Talk").b(2).u("Hello").u("Bye").send(6033);
        Frames q = new Frames().b(0).b(1);
        q.x(questA(21, "Find Luffy").buf.toByteArray()).b(0).b(0).send(6034);
        new Frames().s(4).s(3).u("Navigator").b(2).b(-1).send(6035);
        new Frames().b(5).b(1).s(4).u("Haki").s(30).b(1).b(2).send(6036);
        new Frames().s(4).b(2).u("Hi").send(6037);
        new Frames().u("World").u("Ahoy").send(6038);
        String out = Frames.printed();
        assertTrue(out, out.contains("[panel] Shop: Rope | Map"));
        assertTrue(out, out.contains("[menu] Talk: Hello | Bye"));
        assertEquals("Find Luffy", ((Quest) Config.quests.elementAt(0)).name);
        assertTrue(SideBar.questAlert);
        assertEquals("Navigator", nami.title);
        assertTrue(out, out.contains("[map] target at 0,0: 2 x -1 cells away"));
        assertEquals("Haki", ((Effect) Config.effects.elementAt(0)).text);
        assertEquals("Hi", nami.speech);
        assertTrue(out, out.contains("[chat] World: Ahoy"));
    }

    @Test
    public void questsAreReplacedRemovedAndShown() throws Exception {
        Frames.capture();
        new Frames().b(1).b(0).x(questA(21, "Old").buf.toByteArray()).send(6034);
        new Frames().b(1).b(0).x(questA(21, "New").buf.toByteArray()).send(6034);
        assertEquals(1, Config.quests.size());
        assertEquals("New", Config.trackedQuest.name);
        new Frames().b(5).s(21).send(6034);
        assertTrue(Frames.printed().contains("[panel] New - Step"));
        new Frames().b(2).s(21).send(6034);
        assertEquals(0, Config.quests.size());
        assertFalse(SideBar.questAlert);
    }

    @Test
    public void effectsAddUpdateAndRemove() throws Exception {
        new Frames().b(1).s(4).u("Haki").s(30).b(1).b(2).send(6036);
        new Frames().b(1).s(4).u("Haki").s(10).b(1).b(2).send(6036);
        assertEquals(1, Config.effects.size());
        assertEquals(10, ((Effect) Config.effects.elementAt(0)).duration);
        new Frames().b(2).s(4).send(6036);
        assertEquals(0, Config.effects.size());
    }

    @Test
    public void chatChannelsAndEmptyLines() throws Exception {
        GameObject npc = new GameObject((short) 5, (byte) 1, "Monkey", 0, 0);
        npc.kind = 3;
        GameState.objects.addElement(npc);
        Frames.capture();
        new Frames().u("Local").u("hey").send(6038);
        new Frames().u("Trade").u("selling").send(6038);
        new Frames().u("World").u("  ").send(6038);
        new Frames().s(5).b(1).u("Ook").send(6037);
        String out = Frames.printed();
        assertTrue(out, out.contains("[chat] Local: Me: hey"));
        assertTrue(out, out.contains("[chat] Trade: Trade: selling"));
        assertEquals(2, out.split("\n").length);
        assertEquals("Ook", npc.speech);
    }
}
