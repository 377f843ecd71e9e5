package game;

import static game.Frames.b;
import static game.Frames.s;
import static game.Frames.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.silvershield.onepiece.GameMidlet;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The handlers' branches, lookups and error paths. */
public class GameRulesTest {
    @Before
    public void setUp() {
        Frames.reset();
    }

    @After
    public void tearDown() {
        Frames.restore();
    }

    @Test
    public void areasAreEnteredThroughADoorArenaUnknownAreaAndIdleTurnReachTheServer() {
        // Section 98 defines areas 9 "Shells Town" and 10 "Foosha Village", and then a link from 9
        // to 10.
        send(5069, b(98), s(2), s(9), "Shells Town", s(1), s(2), s(3), s(4), b(0), s(10), "Foosha Village", s(1), s(2), s(3), s(4), b(0),
                b(1), s(9), s(10), s(2), s(100), s(200));
        send(5056, s(9), b(0), b(0), s(30), s(40), 100, 100, 50, 50, b(1), b(3), b(-1), b(0), b(0), b(0), "Arena");
        send(5056, s(10), b(0), b(0), s(50), s(60), 100, 100, 50, 50, b(1), b(0), b(-1), b(0), b(0));
        // After both 5056 frames the client is in area 10, and nothing is left pending.
        assertEquals(10, Client.location.areaId);
        assertEquals("Foosha Village", Chat.areaTitle);
        assertEquals(50, Game.player.posX);
        assertEquals(1, Game.player.direction);
        assertNull(GameMidlet.gameHandler.pendingPacket);
        send(5056, s(99));
        // Two frames are expected: 5007 (0x138f) with one zero byte, then 5003 (0x138b) carrying
        // the unknown area 99 as a short.
        assertArrayEquals(new byte[] {0x13, (byte) 0x8f, 0, 0, 0, 1, 0, 0x13, (byte) 0x8b, 0, 0, 0, 2, 0, 99}, Frames.sent.toByteArray());
        Frames.sent.reset();
        GameMidlet.tick();
        byte[] sent = Frames.sent.toByteArray();
        // Only the last six bytes are checked: a 5005 frame (0x138d) with an empty payload.
        assertArrayEquals(new byte[] {0x13, (byte) 0x8d, 0, 0, 0, 0}, Arrays.copyOfRange(sent, sent.length - 6, sent.length));
    }

    @Test
    public void itemStacksCountDownAndLeaveTheList() {
        send(5009, b(1), s(1), s(-1), s(5), b(4), b(1), "Rope", b(0), b(0));
        // A count of 3 keeps the stack, and a count of 0 removes it from both lists.
        send(5001, s(1), s(3));
        assertEquals(3, Setting.findById(s(1)).amount);
        send(5001, s(1), s(0));
        assertNull(Setting.findById(s(1)));
        assertEquals(0, World.actions.size());
        assertEquals("[chat] Rope 3\n[chat] Rope 0\n", Frames.shown());
    }

    @Test
    public void questsAreAddedReplacedCountedAndRemoved() {
        send(5009, b(1), s(2), s(-1), s(0), b(0), b(0), "B", b(0), b(0));
        send(5009, b(1), s(1), s(-1), s(0), b(0), b(0), "A", b(0), b(0));
        // Settings are kept in id order, so "A" (id 1) comes before "B" (id 2) even though it
        // arrived second.
        assertEquals("A", ((Setting) GameData.settings.get(0)).name);
        short slot = Setting.findById(s(2)).slot;
        // Sending id 2 again replaces the entry but keeps its slot and the list size.
        send(5009, b(1), s(2), s(-1), s(0), b(0), b(0), "B2", b(0), b(0));
        assertEquals(2, GameData.settings.size());
        assertEquals(slot, Setting.findById(s(2)).slot);
        send(5009, b(2), s(2), s(7));
        assertEquals(7, Setting.findById(s(2)).amount);
        send(5009, b(3), s(2));
        assertNull(Setting.findById(s(2)));
    }

    @Test
    public void savedTablesAreReusedMissingOnesAskedForAndNewImageVersionClearsImages() {
        send(5069, b(1), s(1), s(4), "Find Usopp", s(-1));
        send(5013, s(-1), s(0), s(0), s(0), s(0), s(-1), s(0), s(2), s(0), s(0));
        // The first pass asks for seven tables.
        assertArrayEquals(requests(15, 25, 2, 6, 7, 12, 18), Frames.sent.toByteArray());
        send(5069, b(1), s(1), s(4), "Find Usopp", s(-1));
        GameMidlet.saveRecord("img5", new byte[] {1});
        Frames.sent.reset();
        // Once saved, table 7 is not asked for again. Image version 3, after 2, deletes the image
        // records and stores 3.
        send(5013, s(-1), s(0), s(0), s(0), s(0), s(-1), s(0), s(3), s(0), s(0));
        assertArrayEquals(requests(15, 25, 2, 6, 12, 18), Frames.sent.toByteArray());
        assertNull(GameMidlet.loadRecord("img5"));
        assertEquals(3, Records.readVersion("VerdataImageSave"));
    }

    /** The 5002 frames that ask for these tables. */
    private static byte[] requests(int... tables) {
        // Each request is 7 bytes: short 5002 (0x138a), int length 1, the table number.
        byte[] frames = new byte[tables.length * 7];
        for (int i = 0; i < tables.length; i++) {
            byte[] frame = {0x13, (byte) 0x8a, 0, 0, 0, 1, (byte) tables[i]};
            System.arraycopy(frame, 0, frames, i * 7, 7);
        }
        return frames;
    }

    @Test
    public void clanRequestsWithoutClanAndItsItemList() {
        send(5028, b(1), "Zoro", b(1));
        // One 5001 frame (0x1389) with an 8-byte payload: 9 followed by seven zeros.
        assertArrayEquals(new byte[] {0x13, (byte) 0x89, 0, 0, 0, 8, 9, 0, 0, 0, 0, 0, 0, 0}, Frames.sent.toByteArray());
        send(5028, b(19), b(0), b(3), b(2), s(1), "Hat", b(0), s(1), s(2), "Cape", b(0), s(1));
        // Operation 1 replaces an entry by id, so "Big hat" takes the place of "Hat".
        send(5028, b(19), b(1), b(3), s(1), "Big hat", b(0), s(1));
        assertEquals(2, Config.bag.size());
        assertEquals("Big hat", ((Item) Config.bag.get(0)).name);
        // Operation 2 removes id 2, which leaves one item.
        send(5028, b(19), b(2), b(3), s(2));
        assertEquals(1, Config.bag.size());
    }

    @Test
    public void tradeStallAndExchangeSlotsTakeTheBagsItems() {
        send(5028, b(19), b(0), b(3), b(2), s(301), "Cutlass", b(2), s(1), s(302), "Shield", b(2), s(1));
        send(5029, b(1), b(0), s(301));
        assertEquals(301, SlotPanel.slots[0].id);
        send(5051, b(0), b(1));
        send(5051, b(1), s(302), b(3), s(2));
        assertEquals(302, StallWindow.slots[0].id);
        assertEquals(2, StallWindow.slots[0].amount);
        send(5051, b(2), s(302), b(3));
        assertNull(StallWindow.slots[0]);
        send(5051, b(4), "Waiting for Alvida");
        assertTrue(Frames.shown().endsWith("[trade] Waiting for Alvida\n"));
        send(5067, b(14), b(1), s(301), b(3), s(4));
        assertEquals(4, SlotBar.slots[1].amount);
    }

    @Test
    public void worldBlocksAreReadAndTooLongBlockStops() {
        // The block length 2 is followed by its bytes 7 and 8, then the int total 40.
        send(5025, b(0), b(1), 2, b(7), b(8), 40);
        assertArrayEquals(new byte[] {7, 8}, PacketHandler.dataBlocks[0].bytes);
        assertEquals(40, Scroller.total);
        // A declared length of 99 with no bytes behind it leaves slot 0 empty.
        send(5025, b(0), b(1), 99);
        assertNull(PacketHandler.dataBlocks[0]);
    }

    @Test
    public void offerUpdatesOnlyAnOfferShown() {
        send(5058, b(0), "Fruits", b(1), "Gomu", "Rubber", 1000, 1, s(5), b(0));
        // Index 9 matches no shown offer, so only the update for index 0 changes a state.
        send(5058, b(1), b(9), b(2));
        send(5058, b(1), b(0), b(2));
        assertEquals(2, ((Offer) ItemDialog.offers.get(0)).state);
    }
}
