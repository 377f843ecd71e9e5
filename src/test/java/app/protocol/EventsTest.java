package app.protocol;

import static org.junit.Assert.*;

import com.silvershield.onepiece.GameMidlet;
import org.junit.Test;

public class EventsTest {
    @Test
    public void wearingItemsNoticesAndLogin() throws Exception {
        // Earlier tests share these statics, so the scene, the ground items and the first quick
        // slot are emptied first; the counts and nulls asserted below rely on that.
        Game2.clearScene();
        World.groundItems.clear();
        World.quickSlots[0][0].entry = null;
        Frames f = new Frames();
        f.out.writeShort(0);
        f.out.writeByte(0);
        f.out.writeShort(2);
        f.out.writeShort(3);
        f.out.writeByte(2);
        f.out.writeByte(0);
        f.out.writeShort(40);
        f.out.writeByte(1);
        f.unit(12, "Sword", 1, 1, 5, 77);
        f.out.writeShort(41);
        // The asserts tie this frame's last short (41) to wearing[1], the short 2 to headId and
        // the unit's code 77 to mainItemCode.
        f.send(3013);
        assertEquals(41, Game2.hero.wearing[1]);
        assertEquals(2, Game2.hero.headId);
        assertEquals(77, Game2.hero.mainItemCode);

        f = new Frames();
        f.out.writeByte(1);
        f.unit(9, "Meat", 1, 1, 5, 0);
        // Type 1 puts the unit into the first quick slot; type 3 with the same id 9 takes it out
        // again and leaves no ground item.
        f.send(3015);
        assertEquals(9, World.quickSlots[0][0].entry.id);
        f = new Frames();
        f.out.writeByte(3);
        f.out.writeShort(9);
        f.send(3015);
        assertEquals(0, World.groundItems.size());
        assertNull(World.quickSlots[0][0].entry);

        Frames notice = new Frames();
        notice.out.writeByte(0);
        notice.out.writeShort(1);
        notice.out.writeUTF("Double xp");
        notice.out.writeShort(0);
        Frames login = new Frames();
        login.out.writeByte(0);
        login.out.writeUTF("Wrong password");
        // Output is captured only around the sends, and restore runs in finally so System.out
        // comes back even when an assert fails.
        Frames.capture();
        try {
            notice.send(3021);
            login.send(3026);
            // Both lines are read with one printed() call, so their order is checked as well as
            // their text.
            assertEquals("[message] Notice: Double xp\n[popup] Wrong password\n", Frames.printed());
        } finally {
            Frames.restore();
        }
    }

    private static Frames versions(short v) throws Exception {
        Frames f = new Frames();
        for (int i = 0; i < 10; i++) {
            f.out.writeShort(v);
        }
        return f;
    }

    @Test
    public void dataTablesAreSavedWithTheirVersionWhenTheyComeAndAskedForUntilThen() throws Exception {
        // With the record store empty, the first version frame finds no saved tables and asks for
        // every one.
        Frames.clearRecords();
        AccountStore.asked.clear();
        NpcInfo.table.clear();
        Frames tables = new Frames();
        tables.table(1, 6, "Morgan", 30);
        tables.table(6, 0, "Shells", 0);
        Frames progress = new Frames();
        progress.out.writeShort(0);
        progress.out.writeByte(5);
        progress.out.writeShort(1);
        progress.out.writeShort(3);
        Frames.catchSent();
        Frames.capture();
        try {
            // With all versions at 4 and nothing saved, each missing table is asked for with its
            // own 3009, in this order.
            versions((short) 4).send(3019);
            assertTrue(Frames.sent().startsWith("3009 0f\n3009 19\n3009 02\n3009 06\n3009 07\n3009 0c\n3009 12\n"));
            tables.send(3037);
            progress.send(3029);
            assertEquals("[info] Collect Shells: 1/3\n", Frames.printed());
            versions((short) 4).send(3019);
            // After 3037 saved its tables at version 4, the same versions no longer ask for 0f or
            // 06.
            assertTrue(Frames.sent().startsWith("3009 19\n3009 02\n3009 07\n3009 0c\n3009 12\n"));
            versions((short) 9).send(3019);
            // Version 9 differs from the saved 4, so tables are asked for again; this call only
            // drops those frames.
            Frames.sent();
            versions((short) 9).send(3019);
            // No table came at version 9, so a second 9 still asks for 0f: a table is asked for
            // until it arrives.
            assertTrue(Frames.sent().startsWith("3009 0f\n"));
        } finally {
            Frames.restore();
        }
        assertEquals("Morgan", PlayerLookup.find(6).name);
        // The saved version stays 4 because nothing was received after the version-9 frames.
        assertEquals(4, AccountStore.version("VerdataMon"));
    }

    /** Sets a setting back to a value it had, or clears it when it had none. */
    private static void setting(String name, String value) {
        if (value == null) {
            System.clearProperty(name);
        } else {
            System.setProperty(name, value);
        }
    }

    @Test
    public void oneLoginFromTheLoginScreenOnlyWithTheUserAndPasswordTyped() throws Exception {
        Frames none = new Frames();
        none.out.writeByte(0);
        Frames one = new Frames();
        one.out.writeByte(1);
        one.out.writeShort(7);
        one.out.writeUTF("Luffy");
        one.out.write(new byte[]{1, 0, 3, 0, 10, 0, 11, -1, -1, 0, 0});
        // setProperty returns the old value, which is kept so finally can put it back or clear it.
        String user = System.setProperty("onepiece.user", "luffy");
        String password = System.setProperty("onepiece.password", "gomu");
        Frames.catchSent();
        Frames.capture();
        try {
            none.send(3001);
            versions((short) -1).send(3019);
            // With no characters (count 0), the login goes out as 3010. Its payload ends with the
            // typed user and password, each as a 2-byte length (0005, 0004) followed by its bytes.
            assertTrue(Frames.sent().endsWith("3010 000000056c756666790004676f6d75\n"));
            one.send(3001);
            versions((short) -1).send(3019);
            // With one character listed, no 3010 is sent.
            assertFalse(Frames.sent().contains("3010"));
        } finally {
            Frames.restore();
            setting("onepiece.user", user);
            setting("onepiece.password", password);
        }
    }

    @Test
    public void hpChangeFloatsTheDifferenceAndTheSessionStartsWithTheFirstBlock() throws Exception {
        Game2.clearScene();
        // hp starts at 50 and the frame carries 40, so the float shows 40 - 50 = -10.
        Game2.player.hp = 50;
        Game2.player.dead = false;
        Loader.queue.clear();
        Frames hp = new Frames();
        hp.out.writeShort(0);
        hp.out.writeByte(0);
        hp.out.writeInt(40);
        hp.out.writeInt(100);
        hp.out.writeShort(-1);
        hp.out.writeShort(0);
        Frames blob = new Frames();
        blob.out.writeUTF("intro");
        blob.out.write(new byte[]{7});
        Frames.capture();
        try {
            hp.send(3032);
            blob.send(3033);
            // The empty 3099 frame starts the loading step and leaves Loader.queue empty.
            new Frames().send(3099);
            assertEquals("[float] -10\n[loading] Starting...\n", Frames.printed());
        } finally {
            Frames.restore();
        }
        assertEquals(40, Game2.player.hp);
        assertEquals("intro", Messages.source.id);
        assertEquals(0, Loader.queue.size());
    }

    @Test
    public void speedListEmptiesWhenTheServerSendsNone() throws Exception {
        Frames f = new Frames();
        // A count byte, then that many shorts: 2 gives ids 4 and 8, and speedList[1] is 8. A count
        // of 0 turns ChatLog.enabled off.
        f.out.writeByte(2);
        f.out.writeShort(4);
        f.out.writeShort(8);
        f.send(3035);
        assertTrue(ChatLog.enabled);
        assertEquals(8, World.speedList[1]);
        f = new Frames();
        f.out.writeByte(0);
        f.send(3035);
        assertFalse(ChatLog.enabled);
    }

    /** The bag's list of units (3046 command 19, type 3): units of ids 11, 12..., whose records have kind 1. */
    private static Frames bag(String... names) throws Exception {
        Frames f = new Frames();
        f.out.writeByte(19);
        f.out.writeByte(0);
        f.out.writeByte(3);
        // The count is written as one byte, so at most 255 names can be passed.
        f.out.writeByte(names.length);
        for (int i = 0; i < names.length; i++) {
            f.unit(11 + i, names[i], 1, 1, 2, 0);
        }
        return f;
    }

    @Test
    public void commandsAndTheUpgradeWindowWithTheBagsItems() throws Exception {
        // Both flags are reset so that the first 3039 is what sets Session.closing.
        Game.connecting = false;
        Session.closing = false;
        Frames f = new Frames();
        f.out.writeByte(9);
        f.out.writeByte(2);
        Frames open = new Frames();
        open.out.writeByte(7);
        Frames upgrade = new Frames();
        upgrade.out.writeByte(4);
        upgrade.out.writeShort(11);
        Frames.capture();
        try {
            f.send(3039);
            assertEquals("[dialog] Server command 9 2\n", Frames.printed());
            assertTrue(Session.closing);
            // The same frame is sent a second time while closing is set; pendingCommand then holds
            // its param 2.
            f.send(3039);
            assertEquals(2, Game2.pendingCommand.param);
            bag("Sword").send(3046);
            open.send(3040);
            // Drops the output of opening the window, so the next read holds only the upgrade
            // line.
            Frames.printed();
            upgrade.send(3040);
            // Upgrading id 11 shows the name of the bag's first unit.
            assertTrue(Frames.printed().startsWith("[upgrade] Upgrade: Sword | -"));
        } finally {
            Frames.restore();
        }
    }

    @Test
    public void aPickOnTheKeypadSendsTheIdsOfItsMenuAndTurnsTheTutorialsPage() throws Exception {
        Frames pay = new Frames();
        pay.out.writeByte(1);
        pay.out.writeUTF("Pay?");
        pay.out.writeInt(100);
        pay.out.writeShort(0);
        pay.out.writeShort(5);
        Frames confirm = new Frames();
        confirm.out.writeByte(2);
        confirm.out.writeShort(15);
        Frames tutorial = new Frames();
        tutorial.out.writeByte(1);
        Frames.catchSent();
        Frames.capture();
        try {
            pay.send(3040);
            GameMidlet.pick("1");
            // Picking "1" on the pay prompt sends 3002; its payload carries the 5 from the pay
            // frame.
            assertEquals("3002 02000501\n", Frames.sent());
            bag("Sword", "Axe").send(3046);
            for (int slot = 0; slot < 2; slot++) {
                Frames f = new Frames();
                f.out.writeByte(1);
                f.out.writeByte(slot);
                f.out.writeShort(11 + slot);
                // Slots 0 and 1 get the bag's units 11 and 12. Their ids (000b, 000c) end the 3003
                // that the next pick sends.
                f.send(3047);
            }
            confirm.send(3047);
            GameMidlet.pick("1");
            assertEquals("3003 03000b000c\n", Frames.sent());
            Frames.printed();
            tutorial.send(3051);
            // Picking on the tutorial screen moves it on to its next page, "Rewards await".
            GameMidlet.pick("1");
            assertEquals("[screen] Tutorial / Learn to sail / Rewards await / Press Start [Start]\n"
                    + "[menu] Rewards await\n", Frames.printed());
        } finally {
            Frames.restore();
        }
    }
}
