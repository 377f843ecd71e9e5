package app.protocol;

import static org.junit.Assert.*;

import org.junit.Test;

public class ActionsTest {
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
        hp.send(3033);
        blob.send(3034);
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
        f.send(3036);
        assertTrue(ChatLog.enabled);
        assertEquals(8, World.speedList[1]);
        f = new Frames();
        f.out.writeByte(0);
        f.send(3036);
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
        f.send(3040);
        assertEquals("[dialog] Server command 9 2\n", Frames.printed());
        assertTrue(Session.closing);
        f.send(3040);
        assertEquals(2, Game2.pendingCommand.param);

        World.itemTable.clear();
        Action sword = new Action((byte) 3, (short) 11, (short) 2, (short) 1, (byte) 0, (byte) 0);
        World.itemTable.add(sword);
        Inventory.shop = new Inventory((byte) 5);
        f = new Frames();
        f.out.writeByte(4);
        f.out.writeShort(11);
        Frames.capture();
        f.send(3041);
        assertTrue(Frames.printed().startsWith("[upgrade] Upgrade: #11 | -"));
    }
}
