package protocol;

import static org.junit.Assert.*;
import static protocol.Frames.*;

import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on: angles, finding and updating list entries, which quest a kill counts for. */
public class ProtocolRulesTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void fixedMathAngles() {
        assertEquals(330, FixedMath.normalize(-30));
        assertEquals(5, FixedMath.normalize(725));
        assertEquals(1000, FixedMath.cos(0));
        assertEquals(1000, FixedMath.sin(90));
        assertEquals(-1000, FixedMath.cos(180));
        assertEquals(707, FixedMath.sin(45));
        for (int i = 0; i < 50; i++) {
            int a = FixedMath.startAngle(15);
            assertTrue(a >= 0 && a < 15);
        }
    }

    @Test
    public void findMatchesKindAndId() {
        ObjectList list = new ObjectList();
        Action item = new Action((byte) 4, (short) 9, (short) 0);
        Action effect = new Action((byte) 5, (short) 9, (short) 0);
        list.add(item);
        list.add(effect);
        assertSame(effect, Action.find((byte) 5, 9, list));
        assertSame(item, Action.find((byte) 4, 9, list));
        assertNull(Action.find((byte) 4, 8, list));
    }

    @Test
    public void listUpdates() throws Exception {
        send(7007, b(1), b(5), s(3), "Haki", s(1));
        send(7007, b(0), b(4), b(2), s(101), s(1), s(102), s(5));
        // a replace keeps the place; an unknown id is added at the end
        send(7007, b(1), b(4), s(101), s(9));
        assertEquals(9, ((Action) World.inventory.get(1)).count);
        send(7007, b(1), b(4), s(103), s(2));
        assertEquals(103, ((Action) World.inventory.get(3)).id);
        // a full list of a kind replaces only that kind
        send(7007, b(0), b(4), b(1), s(104), s(1));
        assertEquals(2, World.inventory.size());
        assertNotNull(Action.find((byte) 5, 3, World.inventory));
        // removing an unknown id changes nothing
        send(7007, b(2), b(4), s(555));
        assertEquals(2, World.inventory.size());
        // shown on the inventory screen, a changed list is put in order
        Game.currentScreen = Game.inventoryScreen;
        send(7007, b(1), b(4), s(100), s(1));
        assertEquals(4, ((Action) World.inventory.get(0)).kind);
        assertEquals(100, ((Action) World.inventory.get(0)).id);
        assertEquals(5, ((Action) World.inventory.get(2)).kind);
    }

    @Test
    public void itemsAndUnitsFromTheirDefinitions() throws Exception {
        ChatLog2 sword = new ChatLog2((byte) 8, (short) 5, (short) 2, "Sword", (byte) 0);
        sword.setAttributes(3, 100, 12, 0, 1, 0, 0);
        Action.itemPrototypes.put("5", sword);
        World.slots[1][2].item = new Action((byte) 8, (short) 5, (short) 0);
        send(7007, b(1), b(8), s(5), s(2));
        ChatLog2 got = (ChatLog2) World.inventory.get(0);
        assertEquals("Sword", got.name);
        assertEquals(12, got.attack);
        assertEquals(2, got.count);
        assertSame(got, World.slots[1][2].item);

        // an item of kind 4 not defined yet waits for its details
        send(7007, b(1), b(4), s(77), s(1));
        assertTrue(ChatLog2.pendingItems.indexOf(Action.find((byte) 4, 77, World.inventory)) >= 0);

        // a unit: its own entry in the default category, a kind's entry in 4 when the kind has none
        send(7008, b(1), b(3), s(50), "Going Merry", b(1), b(2), s(60), s(5), b(1), b(1), b(0), b(1), b(0), 3,
                s(500), b(1), b(2), b(1), b(1), s(10), b(1), b(4), s(3), b(0), b(1), s(100));
        Unit u = (Unit) Action.find((byte) 3, 50, World.storage);
        assertEquals("Going Merry", u.name);
        assertEquals(1, u.state);
        assertEquals(TileEntry.defaultCategory, u.entries[0].category);
        assertEquals(4, u.entries[1].category);
    }

    @Test
    public void whichQuestAKillCounts() throws Exception {
        placeCoin();
        // an inactive quest and a finished objective are passed over
        MapNames inactive = quest(1, 0, 3);
        ((QuestEntry) World.quests.get(0)).status = 0;
        MapNames done = quest(1, 3, 3);
        MapNames first = quest(3, 0, 3);
        // a later quest of the same or a better priority takes the kill
        MapNames better = quest(2, 0, 3);
        MapNames worse = quest(3, 0, 3);
        send(7004, s(7), b(5), s(0));
        assertEquals(0, inactive.progress);
        assertEquals(3, done.progress);
        assertEquals(0, first.progress);
        assertEquals(1, better.progress);
        assertEquals(0, worse.progress);

        // a quest of priority 1 ends the search
        World.quests = new ObjectList();
        MapNames top = quest(1, 0, 3);
        MapNames after = quest(1, 0, 3);
        send(7004, s(7), b(5), s(0));
        assertEquals(1, top.progress);
        assertEquals(0, after.progress);

        // only things of kind 5 count
        World.quests = new ObjectList();
        MapNames none = quest(1, 0, 3);
        send(7003, b(1), s(7), b(4), s(30), b(0), "Coin", s(0), b(0), s(0));
        send(7004, s(7), b(4), s(0));
        assertEquals(0, none.progress);
    }
}
