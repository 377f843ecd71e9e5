package protocol;

import static org.junit.Assert.*;
import static protocol.Frames.*;

import org.junit.Before;
import org.junit.Test;

/** Tests of the handlers: frames through GameMidlet.handleFrame, then the state or the printed line. */
public class PacketHandlerTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void skillTable() throws Exception {
        // One skill with two entries (values 100 and 250), so entries[1] carries 250.
        send(7001, b(1), "Gomu Pistol", s(12), s(0), b(2), b(1), 100, b(2), 250);
        assertEquals(1, SkillRegistry.skills.length);
        assertEquals("Gomu Pistol", SkillRegistry.skills[0].name);
        assertEquals(12, SkillRegistry.skills[0].id);
        assertEquals(250, SkillRegistry.skills[0].entries[1].value);
    }

    @Test
    public void npcTalk() throws Exception {
        // Of the two options, only "Leave" ends up with an action, id 5. A frame of type 0 locks
        // the menu.
        assertEquals("[menu] What will it be?: Milk | Leave\n",
                send(7002, s(1), b(0), "Makino", "What will it be?", b(2), "Milk", b(1), b(-1), "Leave", b(2), b(5)));
        assertNull(((Label) Game.pendingMenu.get(0)).action);
        assertEquals(5, ((Label) Game.pendingMenu.get(1)).action.id);
        assertTrue(Game.menuLocked);

        // A dialog frame drops any pending menu.
        assertEquals("[dialog] Makino: Welcome\n", send(7002, s(1), b(1), "Makino", "Welcome", b(0)));
        assertNull(Game.pendingMenu);

        // Type 3 carries a trailing int, the npc id, and leaves the menu unlocked.
        assertEquals("[menu] Pick: Rope\n", send(7002, s(1), b(3), "Shop", "Pick", b(1), "Rope", b(3), b(-1), 42));
        assertEquals(42, Game.menuNpcId);
        assertFalse(Game.menuLocked);
    }

    @Test
    public void placementAroundAnActor() throws Exception {
        DialogOption coin = placeCoin();
        assertEquals(100, coin.targetX);
        assertEquals(100, coin.targetY);

        // more than three: on a ring of radius 40 around the origin, 45 degrees apart
        Object[] f = new Object[1 + 5 * 5 + 3];
        f[0] = b(5);
        for (int i = 0; i < 5; i++) {
            Object[] one = {s(20 + i), b(4), s(1), b(0), "O" + i};
            System.arraycopy(one, 0, f, 1 + 5 * i, 5);
        }
        // The trailing zeros place around the player, as in placeCoin.
        f[26] = s(0);
        f[27] = b(0);
        f[28] = s(0);
        send(7003, f);
        for (int i = 0; i < 5; i++) {
            DialogOption o = (DialogOption) Actor.find(20 + i, (byte) 4);
            // The option starts at the origin; only its target lies on the ring.
            assertEquals(100, o.x);
            int dx = o.targetX - 100, dy = o.targetY - 100;
            // A tolerance of 1.5 allows for targets rounded to whole coordinates.
            assertEquals(40.0, Math.sqrt(dx * dx + dy * dy), 1.5);
        }
        DialogOption a = (DialogOption) Actor.find(20, (byte) 4), b = (DialogOption) Actor.find(21, (byte) 4);
        double turn = Math.toDegrees(Math.atan2(b.targetY - 100, b.targetX - 100) - Math.atan2(a.targetY - 100, a.targetX - 100));
        // Adding 360 and taking the remainder folds a negative difference of angles into 0 to 360.
        assertEquals(45.0, (turn + 360) % 360, 3.0);

        // around no one known: nothing is placed
        send(7003, b(1), s(9), b(5), s(30), b(0), "Meat", s(99), b(5), s(99));
        assertNull(Actor.find(9, (byte) 5));
    }

    @Test
    public void moveReachesThePlayer() throws Exception {
        DialogOption coin = placeCoin();
        // A target of 0 resolves to the player, and the mover's name is printed.
        assertEquals("[text] Gold Coin\n", send(7004, s(7), b(5), s(0)));
        assertSame(Game2.player, coin.target);

        // a target that is not there takes the mover off
        assertEquals("", send(7004, s(7), b(5), s(99)));
        assertTrue(coin.removed);
    }

    @Test
    public void cancelUnit() throws Exception {
        DialogOption coin = placeCoin();
        send(7006, s(7), b(5));
        assertTrue(coin.removed);
        assertEquals(2, coin.state);
        // Cancelling id 0 of kind 0 must leave the player in place.
        send(7006, s(0), b(0));
        assertFalse(Game2.player.removed);
    }

    @Test
    public void standingAndCapacity() throws Exception {
        send(7007, b(3), b(0), 500L, 1200, s(30), s(0), b(0), b(0), b(0), b(0), 0);
        // The differences from the first frame are printed: gold 500 to 450 gives -50, experience
        // 1200 to 1100 gives -100, rage 30 to 20 gives -10.
        assertEquals("[text] -50\n[text] -100\n[text] -10\n",
                send(7007, b(3), b(0), 450L, 1100, s(20), s(1), b(2), b(10), b(1), b(0), 7));
        assertEquals(450, Game2.player.gold);
        assertEquals(1100, Game2.player.experience);
        assertEquals(20, World.rage);
        assertEquals(1, World.pk);
        assertEquals(2, World.rank);
        assertEquals(1, World.title);
        assertEquals(7, Game2.player.points);
        assertEquals(40, ChatLog.flashTimer);

        send(7007, b(6), b(0), s(60));
        assertEquals(60, World.inventoryCapacity);
        // The capacity is also written to the first widget of the inventory screen.
        assertEquals(60, ((Widget) Game.inventoryScreen.widgets.get(0)).value);

        // storage: effects, and only gold and points on action 3
        send(7008, b(1), b(5), s(9), "Haki", s(3));
        assertEquals(3, Action.find((byte) 5, 9, World.storage).count);
        // Action 3 on storage sets points to 9 and keeps the storage list at one entry.
        send(7008, b(3), b(0), 0L, 0, 9);
        assertEquals(9, Game2.player.points);
        assertEquals(1, World.storage.size());
    }
}
