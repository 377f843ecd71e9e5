package game;

import static game.Frames.b;
import static game.Frames.s;
import static game.Frames.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Frames of the handlers through GameMidlet.handleFrame, then the state or the screen. */
public class GameJobsTest {
    @Before
    public void setUp() {
        Frames.reset();
    }

    @After
    public void tearDown() {
        Frames.restore();
    }

    @Test
    public void npcStatsAndInteractions() {
        // This places unit 42 of type 1, which the later frames address.
        send(5031, b(0), s(3), s(42), s(5), b(1));
        // Only the player's hp changes here. The -10 and +5 show as floats.
        send(5002, s(0), b(0), 90, 5, -10, 50, 0, 5);
        assertEquals(90, Game.player.hp);
        assertEquals("[float] -10\n[float] +5\n", Frames.shown());
        send(5002, s(42), b(1), 90, 0, 0);
        // The 5002 values reach unit 42 by the time 5022 has been handled.
        send(5022, s(42));
        Actor unit = Actor.find(42, b(1));
        assertEquals(90, unit.hp);
        // The unit lands on tile 20,4, and the test expects 20 * 24 = 480 and 4 * 24 = 96.
        send(5006, b(2), s(42), b(1), s(5), s(20), s(4));
        assertEquals(480, unit.x);
        assertEquals(96, unit.y);
        assertEquals(17, unit.animation);
        // A second 5022 for the same unit leaves it at 0 hp.
        send(5022, s(42));
        assertEquals(0, unit.hp);
    }

    @Test
    public void wearingListsAndDialogs() {
        // Slot 11 becomes both the weapon slot and the first worn item.
        send(5007, s(0), b(0), s(1), s(2), b(1), b(1), s(11), "Sword", b(1), b(2), b(0), s(11));
        assertEquals(11, Game.player.weaponSlot);
        assertEquals(11, Game.player.wearing[0]);
        send(5014, b(1), "Nami", "Want a map?", b(2), b(0), "Yes", s(1), 0, b(0), b(0), "No", s(2), 0, b(0));
        send(5014, b(22), "Robin", "Follow me", b(1), b(0), "Go", s(1), 0, b(0));
        assertEquals("[dialog] Nami: Want a map? [Yes, No]\n[dialog] Robin: Follow me [Go]\n", Frames.shown());
        // With two dialogs in a row, Client.dialog holds the last one.
        assertEquals("Robin", Client.dialog.title);
    }

    @Test
    public void wearingOfAnotherUnitReadsTheSlotDetailsAndKeepsThemOffThePlayer() {
        short weapon = Game.player.weaponSlot;
        send(5031, b(0), s(3), s(42), s(5), b(1));
        // For a unit other than the player, the trailing b(0), s(22) are read as the second slot.
        // The player's weapon slot stays as it was.
        send(5007, s(42), b(1), s(1), s(2), b(2), b(1), s(11), "Sword", b(1), b(2), b(0), s(11), b(0), s(22));
        Character unit = Character.find(42, b(1));
        assertEquals(11, unit.wearing[0]);
        assertEquals(22, unit.wearing[1]);
        assertEquals(weapon, Game.player.weaponSlot);
    }

    @Test
    public void clanChatAndConfirmations() {
        send(5028, b(0), s(4), "Straw Hats");
        send(5028, b(2), s(3), "Luffy", s(5), 1000, 50, b(0), b(0), 10, "Find One Piece", b(0), 0);
        send(5028, b(8), b(-1), s(1), s(2), "Zoro", "Ahoy", 0L);
        assertEquals("Luffy", Game.player.badge.ownerName);
        assertTrue(Frames.shown().endsWith("[clan] Messages: Zoro / Ahoy\n"));
        send(5033, b(1));
        assertTrue(Frames.shown().endsWith("[dialog] Confirm: Are you sure? / This cannot be undone [OK]\n"));
    }

    @Test
    public void partyNoticesAndInventory() {
        send(5055, b(0), s(1), "Party", b(2), s(0), "Luffy", s(10), s(5), "Zoro", s(9));
        send(5048, "Double XP tonight");
        send(5074, b(2), b(1), b(0), "Luffy reached");
        assertEquals("[party] Party: Luffy, Zoro\n[notice] Double XP tonight\n[notice] Luffy reached: Pirate\n", Frames.shown());
        assertTrue(EffectPanel.ownsEffect);
        // The player level comes from the short 12 sent after b(25).
        send(5049, b(2), b(3), s(1), b(25), s(12));
        assertEquals(12, GameData.playerLevel);
        assertEquals(2, Game.localPlayer.inventory.size());
    }

    @Test
    public void definitionsLeaveTheUnitsTheMapStartEmptiesTheSceneAndSetsHitPoints() {
        send(5031, b(0), s(3), s(42), s(5), b(1));
        send(5004, b(1), s(7), "Luffy", "A pirate", "m1", s(10), s(20), b(1), b(0), b(0), b(0), b(0), b(1), b(2));
        assertNotNull(Actor.find(42, b(1)));
        // 5017 removes the unit placed by 5031 and sets hit and mana points from the four ints:
        // 1000/950 and 300/280.
        send(5017, b(1), b(3), s(100), s(120), 1000, 950, 300, 280, b(0), s(10));
        assertNull(Actor.find(42, b(1)));
        assertEquals(1000, Game.player.maxHp);
        assertEquals(950, Game.player.hp);
        assertEquals(300, Game.player.maxMp);
        assertEquals(280, Game.player.mp);
    }

    @Test
    public void shopAndCodes() {
        send(5066, b(2));
        send(5066, b(3), b(0), s(1), s(1), "Cannon", b(0), s(1), 300, 250, b(0));
        assertTrue(Frames.shown().endsWith("[shop] category 0: Cannon 300\n"));
        send(5068, b(2), b(2), b(7), b(9));
        // The codes 7 and 9 from the b(2) frame are printed once the b(3) frame arrives.
        send(5068, b(3));
        assertNotNull(Client.codePanel);
        assertTrue(Frames.shown().endsWith("[code] codes 7 9\n"));
    }
}
