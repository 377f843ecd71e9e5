package game.net;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// Family J: categories, server menus, dropped items, attacks, teams, removal, item list updates.
public class ItemsTest {
    @Before
    public void reset() {
        GameState.player = new Config();
        GameState.player.id = 3;
        GameState.player.x = 100;
        GameState.player.y = 100;
        GameState.objects.removeAllElements();
        GameState.objects.addElement(GameState.player);
        GameData.inventory.removeAllElements();
        GameData.quests.removeAllElements();
        Client.state = Client.STATE_PLAY;
        Settings.gameMode = 0;
    }

    static Frames drop(int count) throws Exception {
        Frames f = new Frames().b(count);
        for (int i = 0; i < count; i++) {
            f.s(50 + i).b(9).s(7).b(0).u("Meat");
        }
        return f.s(3).b(0).s(-1);
    }

    @Test
    public void menuDropAttackAndMoneyJob() throws Exception {
        Frames.capture();
        new Frames().s(11).b(0).u("Shop").u("Buy what?").b(2).u("Sword").b(1).b(-1).u("Shield").b(2).b(4).send(6019);
        drop(1).send(6020);
        Mob meat = (Mob) GameObject.find(50, 9);
        meat.attackLabel = "12";
        new Frames().s(50).b(9).s(3).send(6021);
        GameState.player.gold = 500;
        new Frames().b(3).b(0).l(450).i(0).s(0).s(10).b(0).b(0).b(0).b(0).i(0).send(6024);
        String out = Frames.printed();
        assertTrue(out, out.contains("[menu] Buy what?: Sword | Shield"));
        assertEquals(4, ((MenuEntry) Client.menuA.elementAt(1)).item.id);
        assertEquals("Meat", meat.displayName);
        assertTrue(out, out.contains("[float] 12"));
        assertSame(GameState.player, meat.target);
        assertEquals(8, Hud.signal);
        assertTrue(out, out.contains("[float] -50"));
        assertEquals(450, GameState.player.gold);
    }

    @Test
    public void bigDropsSpreadOnRings() throws Exception {
        drop(4).send(6020);
        Mob first = (Mob) GameObject.find(50, 9);
        int dx = first.targetX - 100;
        int dy = first.targetY - 100;
        assertEquals(40 * 40, dx * dx + dy * dy, 100);
    }

    @Test
    public void killsOfAQuestTargetCount() throws Exception {
        drop(1).send(6020);
        ((Mob) GameObject.find(50, 9)).kindId = 77;
        Quest quest = new Quest();
        quest.status = 1;
        Task task = new Task();
        task.type = 2;
        task.targetId = 77;
        task.required = 2;
        quest.tasks.addElement(task);
        GameData.quests.addElement(quest);
        new Frames().s(50).b(9).s(3).send(6021);
        assertEquals(0, task.progress);
        new Frames().s(50).b(5).s(3).send(6021);
        assertEquals(0, task.progress);
        GameObject.find(50, 9).type = 5;
        new Frames().s(50).b(5).s(3).send(6021);
        assertEquals(1, task.progress);
    }

    @Test
    public void teamsOnlyInTheTeamBattle() throws Exception {
        drop(1).send(6020);
        Mob mob = (Mob) GameObject.find(50, 9);
        Game.teams.removeAllElements();
        Game.teams.addElement(new Team((byte) 2, "Red"));
        new Frames().s(50).b(9).b(2).send(6022);
        assertNull(mob.team);
        Settings.gameMode = 7;
        new Frames().s(50).b(9).b(2).send(6022);
        assertEquals("Red", mob.team.name);
        new Frames().s(50).b(9).b(5).send(6022);
        assertTrue(mob.removing);
    }

    @Test
    public void listUpdatesAddReplaceAndRemove() throws Exception {
        new Frames().b(1).b(5).s(8).u("Gomu Gomu").s(2).send(6024);
        new Frames().b(1).b(5).s(8).u("Gomu Gomu").s(3).send(6024);
        assertEquals(1, GameData.inventory.size());
        assertEquals(3, ((Item) GameData.inventory.elementAt(0)).quantity);
        new Frames().b(2).b(5).s(8).send(6024);
        assertEquals(0, GameData.inventory.size());
        new Frames().b(1).b(5).s(9).u("Storage book").s(1).send(6025);
        assertEquals(1, GameData.storage.size());
    }

    @Test
    public void categoriesAndRemoval() throws Exception {
        new Frames().b(1).u("Swords").s(1).s(20).b(1).b(3).i(15).send(6018);
        assertEquals(15, Catalog.find("Swords").entries[0].value);
        drop(1).send(6020);
        new Frames().s(50).b(9).send(6023);
        assertEquals(2, GameObject.find(50, 9).fadeMode);
        new Frames().s(3).b(0).send(6023);
        assertFalse(GameState.player.removing);
    }
}
