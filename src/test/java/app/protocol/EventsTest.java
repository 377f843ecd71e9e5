package app.protocol;

import static org.junit.Assert.*;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import org.junit.Test;

public class EventsTest {
    private static void groundItem(Frames f, int action, int id, int count) throws Exception {
        f.out.writeByte(action);
        f.out.writeShort(id);
        f.out.writeShort(5);
        f.out.writeByte(1);
        f.out.writeShort(count);
        f.out.writeUTF("Meat");
    }

    @Test
    public void wearingItemsNoticesAndLogin() throws Exception {
        Game2.clearScene();
        World.groundItems.clear();
        World.quickSlots[0][0].entry = null;
        Frames f = new Frames();
        f.out.writeShort(0);
        f.out.writeByte(0);
        f.out.writeShort(2);
        f.out.writeShort(3);
        f.out.writeByte(1);
        f.out.writeByte(0);
        f.out.writeShort(40);
        f.send(3013);
        assertEquals(40, Game2.hero.wearing[0]);
        assertEquals(2, Game2.hero.headId);

        f = new Frames();
        groundItem(f, 1, 9, 1);
        f.send(3015);
        assertEquals(9, World.quickSlots[0][0].entry.id);
        f = new Frames();
        f.out.writeByte(3);
        f.out.writeShort(9);
        f.send(3015);
        assertEquals(0, World.groundItems.size());
        assertNull(World.quickSlots[0][0].entry);

        Game.loginScreen.passField.text = "secret";
        Frames notice = new Frames();
        notice.out.writeByte(0);
        notice.out.writeShort(1);
        notice.out.writeUTF("Double xp");
        notice.out.writeShort(0);
        Frames login = new Frames();
        login.out.writeByte(0);
        login.out.writeUTF("Wrong password");
        Frames.capture();
        notice.send(3021);
        login.send(3026);
        assertEquals("[message] Notice: Double xp\n[popup] Wrong password\n", Frames.printed());
        assertEquals("", Game.loginScreen.passField.getText());
    }

    @Test
    public void dataTablesComeFromTheStoreWhenTheirVersionMatchesElseAreAskedFor() throws Exception {
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(table);
        t.writeShort(1);
        t.writeShort(6);
        t.writeUTF("Morgan");
        t.writeShort(30);
        Audio.monsterVersion = 3;
        NpcInfo.table.clear();
        Game.reconnecting = false;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        GameMidlet.out = new DataOutputStream(sent);
        Frames f = new Frames();
        GameMidlet.saveRecord("dataMon", table.toByteArray());
        short[] versions = {3, 1, 1, 0, 1, 1, 0, 1, 1, 1};
        for (int i = 0; i < versions.length; i++) {
            f.out.writeShort(versions[i]);
        }
        f.send(3019);
        GameMidlet.out = null;
        assertEquals("Morgan", PlayerLookup.find(6).name);
        byte[] frames = sent.toByteArray();
        assertEquals(3009, ((frames[0] & 0xff) << 8) | (frames[1] & 0xff));
        assertEquals(25, frames[6]);
        assertEquals(6 * 7, frames.length);
    }

    @Test
    public void hpChangeFloatsTheDifferenceAndTheSessionStartsWithTheFirstBlock() throws Exception {
        Game2.clearScene();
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
        hp.send(3032);
        blob.send(3033);
        new Frames().send(3099);
        assertEquals("[float] -10\n[loading] Starting...\n", Frames.printed());
        assertEquals(40, Game2.player.hp);
        assertEquals("intro", Messages.source.id);
        assertEquals(0, Loader.queue.size());
    }

    @Test
    public void speedListEmptiesWhenTheServerSendsNone() throws Exception {
        Frames f = new Frames();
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

    @Test
    public void commandsAndTheUpgradeWindow() throws Exception {
        Game.connecting = false;
        Session.closing = false;
        Frames f = new Frames();
        f.out.writeByte(9);
        f.out.writeByte(2);
        Frames.capture();
        f.send(3039);
        assertEquals("[dialog] Server command 9 2\n", Frames.printed());
        assertTrue(Session.closing);
        f.send(3039);
        assertEquals(2, Game2.pendingCommand.param);

        World.itemTable.clear();
        Action sword = new Action((byte) 3, (short) 11, (short) 2, (short) 1, (byte) 0, (byte) 0);
        World.itemTable.add(sword);
        Inventory.shop = new Inventory((byte) 5);
        f = new Frames();
        f.out.writeByte(4);
        f.out.writeShort(11);
        Frames.capture();
        f.send(3040);
        assertTrue(Frames.printed().startsWith("[upgrade] Upgrade: #11 | -"));
    }
}
