package app.protocol;

import static org.junit.Assert.*;

import org.junit.Test;

public class ListsTest {
    @Test
    public void itemListAndMenuAreShownWithTheirEntries() throws Exception {
        Frames f = new Frames();
        f.out.writeByte(0);
        f.out.writeUTF("Shop");
        f.out.writeByte(11);
        f.out.writeShort(1);
        f.out.writeShort(1);
        f.out.writeByte(1);
        f.out.writeUTF("Meat");
        f.out.writeShort(5);
        f.out.writeUTF("Heals 10");
        Frames menu = new Frames();
        menu.out.writeByte(0);
        menu.out.writeShort(4);
        menu.out.writeByte(1);
        menu.out.writeUTF("Captain");
        menu.out.writeByte(2);
        menu.out.writeUTF("Talk");
        menu.out.writeUTF("Trade");
        Frames.capture();
        f.send(3007);
        menu.send(3008);
        assertEquals("[popup] Shop: Meat - Heals 10\n[menu] Captain: Talk | Trade\n", Frames.printed());
        assertEquals(2, Game.menuPanel.options.size());
    }

    private static void quest0(Frames f, int id, String title) throws Exception {
        f.out.writeShort(id);
        f.out.writeByte(0);
        f.out.writeByte(0);
        f.out.writeUTF(title);
        f.out.writeShort(4);
        f.out.writeUTF("summary");
        f.out.writeByte(1);
        f.out.writeUTF("hint");
        f.out.writeUTF("100 xp");
        f.out.writeShort(1);
    }

    @Test
    public void questsAreListedAddedRemovedAndMarkTheirGiver() throws Exception {
        Game2.actors.clear();
        Actor giver = new Actor((short) 4, (byte) 0, "Coby", 0, 0);
        giver.kind = 2;
        giver.register();
        Frames f = new Frames();
        f.out.writeByte(0);
        f.out.writeByte(1);
        quest0(f, 1, "Find Zoro");
        f.out.writeByte(0);
        f.out.writeByte(0);
        f.send(3009);
        assertEquals(1, World.quests.size());
        assertEquals(1, giver.questMarker);
        assertTrue(SyncFlags.hasOpenQuest);

        f = new Frames();
        f.out.writeByte(1);
        f.out.writeByte(0);
        quest0(f, 2, "Beat Morgan");
        f.send(3009);
        assertEquals("Beat Morgan", World.activeQuest.title);
        assertEquals(2, World.quests.size());

        f = new Frames();
        f.out.writeByte(2);
        f.out.writeShort(1);
        f.send(3009);
        assertNull(QuestEntry.find((short) 1));
        assertEquals(1, World.quests.size());
    }

    @Test
    public void markersAndChatLines() throws Exception {
        World.markers.clear();
        Frames f = new Frames();
        f.out.writeByte(1);
        f.out.writeShort(3);
        f.out.writeUTF("Port");
        f.out.writeShort(1);
        f.out.writeByte(0);
        f.out.writeByte(0);
        f.send(3011);
        assertEquals("Port", ChatEntry.find(3, World.markers).text);
        f = new Frames();
        f.out.writeByte(2);
        f.out.writeShort(3);
        f.send(3011);
        assertEquals(0, World.markers.size());

        f = new Frames();
        f.out.writeUTF("Guild");
        f.out.writeUTF("hi\\nall");
        Frames blank = new Frames();
        blank.out.writeUTF("Guild");
        blank.out.writeUTF("  ");
        Frames.capture();
        f.send(3013);
        blank.send(3013);
        assertEquals("[chat] Guild: hi\nall\n", Frames.printed());
    }
}
