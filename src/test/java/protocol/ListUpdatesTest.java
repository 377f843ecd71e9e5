package protocol;

import static org.junit.Assert.*;
import static protocol.Frames.*;

import org.junit.Before;
import org.junit.Test;

/** The list updates (7007, 7008): which entry an update replaces, what a full list replaces. */
public class ListUpdatesTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void listUpdates() throws Exception {
        send(7007, b(1), b(5), s(3), "Haki", s(1));
        // This is a full list of kind 4 with 101 (count 1) and 102 (count 5). The inventory is
        // then Haki, 101, 102.
        send(7007, b(0), b(4), b(2), s(101), s(1), s(102), s(5));
        // a replace keeps the place; an unknown id is added at the end
        send(7007, b(1), b(4), s(101), s(9));
        // Index 1, because Haki from the first frame stays at index 0.
        assertEquals(9, ((Action) World.inventory.get(1)).count);
        send(7007, b(1), b(4), s(103), s(2));
        // 103 is new, so it goes after Haki, 101 and 102.
        assertEquals(103, ((Action) World.inventory.get(3)).id);
        // a removal takes the entry out; removing an unknown id changes nothing
        send(7007, b(2), b(4), s(102));
        send(7007, b(2), b(4), s(555));
        // Four entries less 102 leaves three; the removal of 555 changed nothing.
        assertEquals(3, World.inventory.size());
        assertNull(Action.find((byte) 4, 102, World.inventory));
        // a full list of a kind replaces only that kind
        send(7007, b(0), b(4), b(1), s(104), s(1));
        // The kind-4 entries 101 and 103 give way to 104, and Haki of kind 5 stays, leaving two.
        assertEquals(2, World.inventory.size());
        assertNotNull(Action.find((byte) 5, 3, World.inventory));
    }

    @Test
    public void itemsAndUnitsWithNoDefinitionsYet() throws Exception {
        // no frame of the 7000s carries definitions: an item of kind 4 waits for its details
        send(7007, b(1), b(4), s(77), s(1));
        assertTrue(Item.pendingItems.indexOf(Action.find((byte) 4, 77, World.inventory)) >= 0);

        // a unit: its own entry in the default category, a kind's entry in 4 when the kind has none
        send(7008, b(1), b(3), s(50), "Going Merry", b(1), b(2), s(60), s(5), b(1), b(1), b(0), b(1), b(0), 3,
                s(500), b(1), b(2), b(1), b(1), s(10), b(1), b(4), s(3), b(0), b(1), s(100));
        Unit u = (Unit) Action.find((byte) 3, 50, World.storage);
        assertEquals("Going Merry", u.name);
        assertEquals(1, u.state);
        assertEquals(TileEntry.defaultCategory, u.entries[0].category);
        assertEquals(4, u.entries[1].category);
    }
}
