package app.protocol;

import static org.junit.Assert.*;

import org.junit.Test;

public class WorldTest {
    /** Writes the map fields of a select or world update, without tiles. */
    private static void mapFields(Frames f, short mapId, byte mapType, String name) throws Exception {
        f.out.writeShort(mapId);
        f.out.writeByte(1);
        f.out.writeByte(0);
        f.out.writeShort(5);
        f.out.writeShort(6);
        f.out.writeInt(100);
        // The second int, 90, becomes the player's hp; the short 30 below becomes
        // Session.zoneTimer.
        f.out.writeInt(90);
        f.out.writeInt(50);
        f.out.writeInt(40);
        f.out.writeByte(0);
        f.out.writeByte(mapType);
        f.out.writeByte(2);
        f.out.writeShort(30);
        f.out.writeByte(-1);
        f.out.writeByte(0);
        f.out.writeByte(0);
        f.out.writeUTF(name);
    }

    @Test
    public void characterListShowsTheCharacters() throws Exception {
        Frames f = new Frames();
        f.out.writeByte(1);
        f.out.writeShort(7);
        f.out.writeUTF("Luffy");
        f.out.writeByte(1);
        f.out.writeShort(3);
        f.out.writeShort(10);
        f.out.writeShort(11);
        f.out.writeShort(4);
        f.out.writeByte(2);
        f.out.writeByte(0);
        f.out.writeByte(1);
        f.out.writeShort(99);
        f.out.writeByte(0);
        Frames.capture();
        try {
            f.send(3001);
            assertEquals("[characters] Luffy (7)\n", Frames.printed());
        } finally {
            Frames.restore();
        }
        Actor a = (Actor) Clock.characters.get(0);
        // The pet's id 4 comes from the fourth short. The equipment slots hold -1 and the 99
        // written near the end.
        assertEquals(4, a.pet.id);
        assertEquals(-1, a.equipment[0]);
        assertEquals(99, a.equipment[1]);
    }

    @Test
    public void selectEntersTheMap() throws Exception {
        Config2.triggers = null;
        // The previous map id is set, so the select can be shown to move it into prevMapId.
        Game.map.mapId = 1;
        Frames f = new Frames();
        mapFields(f, (short) 12, (byte) 0, "Shells Town");
        f.send(3002);
        assertEquals(12, Game.map.mapId);
        assertEquals(1, Game.map.prevMapId);
        assertEquals("Shells Town", ChatLog.mapName);
        assertEquals(90, Game2.player.hp);
        assertEquals(30, Session.zoneTimer);
        // The cache is keyed by the map id as a string.
        assertNotNull(MapData.cache.get("12"));
    }

    @Test
    public void aTriggerPlaysItsSceneThenTheWorldIsEntered() throws Exception {
        // Map 21's data carries 0 entities and one trigger row, {12, 20, 2, 0, 4}.
        Frames f = Frames.mapData(21, "Syrup Village", 10, 10, new byte[0]);
        f.out.writeByte(0);
        f.out.writeByte(1);
        short[] row = {12, 20, 2, 0, 4};
        for (int i = 0; i < row.length; i++) {
            f.out.writeShort(row[i]);
        }
        f.send(3065);
        Game2.script = -1;
        Game.map.mapId = 12;
        f = new Frames();
        mapFields(f, (short) 20, (byte) 0, "Orange Town");
        // Entering map 20 from map 12 plays script 1 up to 4 first. The held select is then
        // released and the map entered.
        f.send(3002);
        assertEquals(1, Game2.script);
        assertEquals(4, Game2.scriptEnd);
        assertEquals(20, Game.map.mapId);
        assertEquals("Orange Town", ChatLog.mapName);
        assertNull(handler().heldSelect);
        assertTrue(PacketHandler.playing);
        // This runs only when every assert above passed.
        Config2.triggers = null;
    }

    private static PacketHandler handler() {
        return com.silvershield.onepiece.GameMidlet.appProtocolHandler;
    }

    @Test
    public void effectsAndImagesAreKept() throws Exception {
        // Session.ready is set before the effect frame; the effect's x is then 30.
        Session.ready = true;
        Game2.effects.clear();
        Frames f = new Frames();
        f.out.writeByte(1);
        f.out.writeShort(2);
        f.out.writeShort(30);
        f.out.writeShort(40);
        f.send(3003);
        assertEquals(30, ((Effect) Game2.effects.get(0)).x);

        f = new Frames();
        // The image sent as 26005 is kept under key "10005" in memory and as record "img26005".
        f.out.writeShort(26005);
        f.out.write(new byte[]{1, 2});
        f.send(3004);
        assertEquals(2, ((DropInfo) UiManager2.images10000.get("10005")).image.data[1]);
        assertEquals(2, com.silvershield.onepiece.GameMidlet.loadRecord("img26005")[1]);
    }

    /** An object update of the actor of that id and type, named, with its hp and level. */
    static Frames objectUpdate(int id, int type, String name, int hp, int level) throws Exception {
        Frames f = new Frames();
        f.out.writeShort(id);
        f.out.writeByte(type);
        f.out.writeByte(0);
        f.out.writeByte(1);
        f.out.writeByte(0);
        f.out.writeByte(1);
        f.out.writeByte(0);
        f.out.writeUTF(name);
        f.out.writeShort(3);
        f.out.writeInt(100);
        f.out.writeInt(hp);
        f.out.writeShort(level);
        f.out.writeInt(5);
        f.out.writeByte(0);
        f.out.writeByte(2);
        f.out.writeByte(0);
        return f;
    }

    @Test
    public void objectUpdateChangesAKnownActorOnly() throws Exception {
        Game2.clearScene();
        Game2.player.dead = false;
        objectUpdate(0, 0, "Luffy", 80, 9).send(3005);
        assertEquals("Luffy", Game2.player.name);
        assertEquals(9, Game2.player.level);
        assertEquals(80, Game2.player.hp);
        // Id 8 is not a known actor, so no actor is added, and the hp of 0 does not mark the
        // player dead.
        objectUpdate(8, 2, "Zoro", 0, 4).send(3005);
        assertEquals(1, Game2.actors.size());
        assertFalse(Game2.player.dead);
    }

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
        try {
            f.send(3006);
            menu.send(3007);
            assertEquals("[popup] Shop: Meat - Heals 10\n[menu] Captain: Talk | Trade\n", Frames.printed());
        } finally {
            Frames.restore();
        }
        // The two option strings become the panel's two options.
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
    public void questsAreListedAddedAndRemoved() throws Exception {
        Frames f = new Frames();
        f.out.writeByte(0);
        f.out.writeByte(1);
        quest0(f, 1, "Find Zoro");
        f.out.writeByte(0);
        f.out.writeByte(0);
        f.send(3008);
        // The list frame holds one quest, and it also sets hasOpenQuest.
        assertEquals(1, World.quests.size());
        assertTrue(SyncFlags.hasOpenQuest);

        f = new Frames();
        f.out.writeByte(1);
        f.out.writeByte(0);
        quest0(f, 2, "Beat Morgan");
        f.send(3008);
        // Type 1 adds the quest and makes it the active one.
        assertEquals("Beat Morgan", World.activeQuest.title);
        assertEquals(2, World.quests.size());

        f = new Frames();
        f.out.writeByte(2);
        f.out.writeShort(1);
        // Type 2 with id 1 removes that quest and leaves the other.
        f.send(3008);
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
        f.send(3010);
        assertEquals("Port", ChatEntry.find(3, World.markers).text);
        f = new Frames();
        f.out.writeByte(2);
        f.out.writeShort(3);
        f.send(3010);
        // Type 2 with id 3 removes the marker added by type 1.
        assertEquals(0, World.markers.size());

        f = new Frames();
        f.out.writeUTF("Guild");
        // The two characters "\n" in the text become a line break when printed. A line of only
        // spaces prints nothing.
        f.out.writeUTF("hi\\nall");
        Frames blank = new Frames();
        blank.out.writeUTF("Guild");
        blank.out.writeUTF("  ");
        Frames.capture();
        try {
            f.send(3012);
            blank.send(3012);
            assertEquals("[chat] Guild: hi\nall\n", Frames.printed());
        } finally {
            Frames.restore();
        }
    }
}
