package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** The rules, branches and error paths the app jobs rest on. */
public class AppRulesTest extends AppTestBase {

    @Test
    public void tradeItemRemovedByIdAndKindOnly() {
        frame(1001, b(0), b(1), "Nami");
        GameCharacter me = GameWorld.current.mainChar;
        frame(1001, b(1), b(0), b(4), b(1), s(12), s(1));
        // Slot type 7 carries its id as a byte, not a short.
        frame(1001, b(1), b(0), b(7), b(1), b(12), s(1));
        frame(1001, b(1), b(0), b(4), b(1), s(12), s(2));
        // Removes by id 12 and slot type 4; the slot type 7 entry with the same id stays.
        frame(1001, b(1), b(0), b(4), b(0), s(12));
        assertEquals(1, me.items.size());
        assertEquals(7, ((GameItem) me.items.get(0)).slotType);
    }

    @Test
    public void hitsFloatByStyleAndUpdateOneHpAndThePartysBars() {
        MapObject buggy = npc(50);
        // Puts the player in the party, so the hit frames below update the player's bar.
        frame(1032, b(6), b(1), s(0), "Luffy", s(30));
        // Zero changes do not float: the output holds -50 and then +40, with nothing between them
        // for the zero mp change.
        frame(1027, s(50), b(2), b(1), 300, 250, -50, 100, 80, 0);
        frame(1027, s(0), b(0), b(0), 400, 390, 40, 100, 80, 0);
        assertTrue(shown().contains("[float] -50\n[float] +40\n"));
        // The party entry takes hp 390 and max hp 400 from the player's hit.
        Effect member = (Effect) DialogWindow.instance.entries.get(0);
        assertEquals(390, member.hp);
        assertEquals(400, member.maxHp);
        // the later hit frame writes the same hp and max hp, and the members window it opens is the party too
        frame(1052, b(6), b(1), s(0), "Luffy", s(30));
        frame(1047, s(50), b(2), b(0), 320, 200, -50, 90, 70, -10);
        frame(1047, s(0), b(0), b(0), 500, 450, 60, 100, 80, 0);
        assertEquals(200, buggy.hp);
        assertEquals(320, buggy.maxHp);
        assertEquals(70, buggy.mp);
        assertEquals(90, buggy.maxMp);
        member = (Effect) ListWindow.current.entries.get(0);
        assertEquals(450, member.hp);
        assertEquals(500, member.maxHp);
    }

    @Test
    public void skillEffectsByKind() {
        MapObject buggy = npc(50);
        // Kind 8 adds one active buff.
        frame(1028, b(8), s(5), s(0), b(0), b(0), 0, s(50), b(2), b(0), 0);
        assertEquals(1, ChatLog.activeBuffs.size());
        // Kind 2 puts status kind 3 and value 77 on the target, NPC 50.
        frame(1028, b(2), s(5), s(50), b(2), b(0), 0, s(50), b(2), b(3), 77);
        assertEquals(3, buggy.statusKind);
        assertEquals(77, buggy.statusValue);
        frame(1048, b(5), s(5), s(50), b(2), b(0), 6, s(0), b(0), b(0), 0);
        assertEquals(12, ((Effect) buggy.effects.get(0)).kind);
        // Kind 3 floats the last int as a loss: 25 shows as -25.
        frame(1048, b(3), s(5), s(0), b(0), b(0), 0, s(50), b(2), b(0), 25);
        assertTrue(shown().endsWith("[float] -25\n"));
        // both handlers' timers stand in one table with their kind: a kind 8/9 reset walks it and keeps kind 0
        frame(1048, b(9), s(2), s(0), b(0), b(0), 0, s(0), b(0), b(0), 0);
        assertEquals(5000, ((Variable) World.variables.get("408")).value);
        assertEquals(5000, ((Variable) World.variables.get("403")).value);
        assertEquals(2000, ((Variable) GameData.flags.get("409")).value);
    }

    @Test
    public void buffIconsStackByTypeAndTakeTheirStyle() {
        // Type 9 comes twice: the second amount, 4, replaces 1 in slot 0. Slots fill in the order
        // types first arrive.
        frame(1029, b(9), b(1));
        frame(1029, b(3), b(1));
        frame(1029, b(9), b(4));
        assertEquals(4, ChatLog.buffs[0].amount);
        assertEquals(1, ChatLog.buffs[0].style);
        assertEquals(6, ChatLog.buffs[1].style);
        assertNull(ChatLog.buffs[2]);
        // the later handlers' icons go to the same bar
        frame(1049, b(3), b(5));
        // Type 10 is new and takes slot 2.
        frame(1049, b(10), b(2));
        assertEquals(5, ChatLog.buffs[1].amount);
        assertEquals(1, ChatLog.buffs[2].style);
    }

    @Test
    public void phrasesOutOfRangeAndHiddenSpeakersShowNothing() {
        npc(50);
        // Phrase 9 is out of range, so nothing prints.
        frame(1024, s(0), b(0), b(9));
        // A negative phrase index prints nothing either.
        frame(1044, s(0), b(0), b(-1));
        // NPC 50's phrase 1 becomes its title and is not printed.
        frame(1044, s(50), b(2), b(1));
        assertEquals("", shown());
        assertEquals("Thank you!", GameCharacter.find((short) 50, (byte) 2).title);
    }

    @Test
    public void longNamesAreCutInPartyListsAndInvitations() {
        // This name keeps its first 12 characters and gains "...".
        frame(1032, b(0), b(1), s(9), "Portgas D. Ace the Fire Fist", s(1), s(40));
        frame(1052, b(5), s(9), "Portgas D. Ace the Fire Fist", s(40), b(0));
        assertTrue(shown().contains("[menu] Party: Portgas D. A... Lv 40\n"));
        assertTrue(shown().contains("[prompt] Invitation: Portgas D. A... Lv 40\n"));
    }

    @Test
    public void exchangeWindowTakesUpdatesOnlyOnceOpen() {
        // Sent before the window opens, the update is dropped and creates no exchange.
        frame(1018, b(3), "Too soon");
        assertNull(Quest.instance);
        frame(1018, b(0), b(1));
        // Kind 30 sets status 3 and prints nothing more.
        frame(1018, b(30), "Failed");
        assertEquals(3, Quest.instance.status);
        assertEquals("[window] exchange 1\n", shown());
    }

    @Test
    public void windowsOpenOverTheGameAndAResetShowsTheMainScreen() {
        // on the main screen a notice's item does not wait
        frame(1002, b(0), "A map!", s(33));
        assertFalse(GameState.pendingFlag);
        // the map list opens over the game: the game screen is current
        frame(1022, b(0), s(1), "Town", b(0));
        frame(1002, b(0), "A map!", s(33));
        assertTrue(GameState.pendingFlag);
        // the list's end closes it; a menu opened next is closed by "Back to port"
        frame(1022, b(2), s(1), "The crew left");
        assertNull(Client.mainScreen.window);
        frame(1008, s(3), "Ship", b(1), "Sail");
        // This notice closes the open menu and brings back the main screen.
        frame(1002, b(1), "Back to port");
        assertNull(Client.mainScreen.window);
        assertSame(Client.mainScreen, Client.currentScreen);
    }

    @Test
    public void theMapListMarksByIdAndTheBoardListsItsItems() {
        frame(1022, b(0), s(1), "Town", b(2), s(9), "Zoro", s(4), s(0), "Luffy", s(5));
        assertFalse(ListPanel.selfIncluded);
        // Kind 1 gives id 0 state 1, and kind 3 below gives id 9 state 2. Marks go by id, not by
        // position in the list.
        frame(1022, b(1), s(1), s(0));
        frame(1022, b(3), s(1), s(9));
        assertEquals(2, ((Effect) ListPanel.effects.get(0)).state);
        assertEquals(1, ((Effect) ListPanel.effects.get(1)).state);
        frame(1051, b(0));
        // After a count, pairs of type and id are listed as type:id, e.g. 4:12.
        frame(1051, b(3), b(2), b(4), s(12), b(7), s(3));
        assertTrue(shown().endsWith("[board] items: 4:12 | 7:3\n"));
    }

    @Test
    public void unknownCommandsAreReportedAndSkipped() {
        PrintStream oldErr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            // An unknown command goes only to System.err and leaves the screen empty.
            GameMidlet.handleFrame(1099, new byte[0]);
        } finally {
            System.setErr(oldErr);
        }
        assertEquals("unknown command 1099", err.toString().trim());
        assertEquals("", shown());
    }
}
