package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** The rules, branches and error paths the app jobs rest on. */
public class AppRulesTest extends AppTestBase {

    @Test
    public void queuesKeepOnlyWhileActiveAndDropTheSecondWhenThrottled() {
        Session.active = false;
        NetState.ready = false;
        frame(1023, "x");
        frame(1043, "x");
        assertEquals(0, Game2.messageQueue.size() + Game.packetQueue.size());
        Session.active = true;
        Client.throttled = true;
        for (int i = 0; i < 22; i++) {
            frame(1023, "p" + i);
        }
        assertEquals(21, Game2.messageQueue.size());
        assertEquals("p0", text(Game2.messageQueue.get(0)));
        assertEquals("p2", text(Game2.messageQueue.get(1)));
    }

    @Test
    public void tradeItemRemovedByIdAndKindOnly() {
        frame(1001, b(0), b(1), "Nami");
        GameCharacter me = GameWorld.current.mainChar;
        me.items.add(new GameItem((byte) 4, (short) 12, (short) 0, (short) 1, (byte) 0, (byte) 0));
        me.items.add(new GameItem((byte) 7, (short) 12, (short) 0, (short) 1, (byte) 0, (byte) 0));
        me.items.add(new GameItem((byte) 4, (short) 12, (short) 0, (short) 2, (byte) 0, (byte) 0));
        frame(1001, b(1), b(0), b(4), b(0), s(12));
        assertEquals(1, me.items.size());
        assertEquals(7, ((GameItem) me.items.get(0)).slotType);
    }

    @Test
    public void hitsFloatByStyleAndUpdateRevivalAndParty() {
        MapObject buggy = npc(50);
        buggy.actionState = 4;
        ChatEntry member = new ChatEntry((short) 0);
        World.partyMembers.add(member);
        frame(1027, s(50), b(2), b(1), 300, 250, -50, 100, 80, 0);
        frame(1027, s(0), b(0), b(0), 400, 390, 40, 100, 80, 0);
        assertTrue(shown().contains("[float] -50\n[float] +40\n"));
        assertEquals(0, buggy.actionState);
        assertEquals(390, member.hp);
        assertEquals(400, member.maxHp);
        // a monster (type 1) sends no mp: the frame ends after its hp
        MapObject crab = new MapObject((short) 60, (short) 0, (short) 0, 0, (byte) 1);
        Game.actors.add(crab);
        frame(1047, s(60), b(1), b(0), 50, 20, -30);
        assertEquals(20, crab.hpDelta);
        assertTrue(shown().endsWith("[float] -30\n"));
    }

    @Test
    public void skillEffectsByKind() {
        MapObject buggy = npc(50);
        Variable kept = new Variable();
        Variable reset = new Variable();
        reset.kind = 1;
        reset.value = 9;
        kept.value = 9;
        World.variables.put("a", kept);
        World.variables.put("b", reset);
        frame(1028, b(8), s(5), s(0), b(0), b(0), 0, s(50), b(2), b(0), 0);
        assertEquals(0, reset.value);
        assertEquals(9, kept.value);
        assertEquals(1, ChatLog.activeBuffs.size());
        assertTrue(World.timers.containsKey("408"));
        frame(1028, b(2), s(5), s(50), b(2), b(0), 0, s(50), b(2), b(3), 77);
        assertEquals(3, buggy.statusKind);
        assertEquals(77, buggy.statusValue);
        frame(1048, b(5), s(5), s(50), b(2), b(0), 6, s(0), b(0), b(0), 0);
        assertEquals(12, ((Effect) buggy.effects.get(0)).kind);
        frame(1048, b(3), s(5), s(0), b(0), b(0), 0, s(50), b(2), b(0), 25);
        assertTrue(shown().endsWith("[float] -25\n"));
    }

    @Test
    public void buffIconsStackByTypeAndTakeTheirStyle() {
        frame(1029, b(9), b(1));
        frame(1029, b(3), b(1));
        frame(1029, b(9), b(4));
        assertEquals(4, ChatLog.buffs[0].amount);
        assertEquals(1, ChatLog.buffs[0].style);
        assertEquals(6, ChatLog.buffs[1].style);
        assertNull(ChatLog.buffs[2]);
        Chat.npcs = null;
        frame(1049, b(10), b(2));
        assertEquals(1, Chat.npcs[0].status);
    }

    @Test
    public void phrasesOutOfRangeAndHiddenSpeakersShowNothing() {
        npc(50);
        frame(1024, s(0), b(0), b(9));
        frame(1044, s(0), b(0), b(-1));
        frame(1044, s(50), b(2), b(1));
        assertEquals("", shown());
        assertEquals("Thank you!", GameCharacter.find((short) 50, (byte) 2).title);
    }

    @Test
    public void longNamesAreCutInPartyListsAndInvitations() {
        frame(1032, b(0), b(1), s(9), "Portgas D. Ace the Fire Fist", s(1), s(40));
        frame(1052, b(5), s(9), "Portgas D. Ace the Fire Fist", s(40), b(0));
        assertTrue(shown().contains("[menu] Party: Portgas D. A... Lv 40\n"));
        assertTrue(shown().contains("[prompt] Invitation: Portgas D. A... Lv 40\n"));
    }

    @Test
    public void exchangeWindowSlotsByStageAndKind() {
        World.itemTable.add(new GameItem((byte) 3, (short) 5, (short) 1, (short) 1, (byte) 4, (byte) 0));
        World.itemTable.add(new GameItem((byte) 4, (short) 6, (short) 1, (short) 1, (byte) 2, (byte) 0));
        frame(1018, b(1), s(5), b(3), s(1));
        assertNull(Quest.instance);
        frame(1018, b(0), b(1));
        frame(1018, b(1), s(5), b(3), s(1));
        frame(1018, b(1), s(6), b(4), s(2));
        assertEquals(4, Inventory.slots[0].quality);
        assertEquals(5, Inventory.slots[1].quality);
        frame(1018, b(2), s(6), b(4));
        assertNull(Inventory.slots[1]);
        frame(1018, b(30), "Failed");
        assertEquals(3, Quest.instance.status);
        assertNull(Inventory.slots[0]);
    }

    @Test
    public void theMapListMarksByIdAndTheBoardListsItsItems() {
        frame(1022, b(0), s(1), "Town", b(1), s(9), "Zoro", s(4));
        assertFalse(ListPanel.selfIncluded);
        frame(1051, b(0));
        frame(1051, b(3), b(2), b(4), s(12), b(7), s(3));
        assertTrue(shown().endsWith("[board] items: 4:12 | 7:3\n"));
    }

    @Test
    public void unknownCommandsAreReportedAndSkipped() {
        PrintStream oldErr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            GameMidlet.handleFrame(1099, new byte[0]);
        } finally {
            System.setErr(oldErr);
        }
        assertEquals("unknown command 1099", err.toString().trim());
        assertEquals("", shown());
    }
}
