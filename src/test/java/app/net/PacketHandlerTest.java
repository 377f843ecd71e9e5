package app.net;

import static org.junit.Assert.*;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Builds server frames with DataOutputStream, passes them to GameMidlet.handleFrame and checks the
 * shared game state and what was printed to System.out.
 */
public class PacketHandlerTest {
    private ByteArrayOutputStream buf;
    private DataOutputStream out;
    private ByteArrayOutputStream screen = new ByteArrayOutputStream();
    /**
     * System.out and the record directory are captured when the test object is built, so tearDown
     * can put them back.
     */
    private PrintStream stdout = System.out;
    private String recordDir = GameMidlet.recordDir;

    @Before
    public void setUp() {
        // Records go to a directory of their own, and every record there is deleted, so loadRecord
        // in one test never sees what an earlier test saved.
        GameMidlet.recordDir = "target/rms-test";
        String[] saved = new java.io.File(GameMidlet.recordDir).list();
        // The list is null when the directory does not exist; the loop then does nothing.
        for (int i = 0; saved != null && i < saved.length; i++) {
            GameMidlet.deleteRecord(saved[i]);
        }
        Sound.readVersions();
        Sound.asked.clear();
        GameMidlet.showOptions(null);
        // From here on, everything printed goes into screen for shown() to check.
        System.setOut(new PrintStream(screen));
        frame();
        // The static game state is reset, because tests share it and run in no fixed order.
        Game.player = new GameData();
        Game.clearScene();
        GameData.objects.removeAll();
        World.teleports = null;
        World.mapType = 0;
        MapInfo.ready = false;
        MonsterData.names.clear();
    }

    @After
    public void tearDown() {
        // Restored, so output and records of later tests are not affected.
        System.setOut(stdout);
        GameMidlet.recordDir = recordDir;
    }

    private DataOutputStream frame() {
        buf = new ByteArrayOutputStream();
        out = new DataOutputStream(buf);
        return out;
    }

    private void send(int command) {
        // The whole buffer is the payload of one frame for this command; a fresh frame then
        // starts, so bytes written for one send never leak into the next.
        GameMidlet.handleFrame(command, buf.toByteArray());
        frame();
    }

    /** Entering the game (2040): map 7, the player at 33,44; the client is in the world. */
    private void enterGame() throws Exception {
        out.writeByte(1); out.writeByte(7); out.writeShort(33); out.writeShort(44);
        out.writeInt(100); out.writeInt(90); out.writeInt(50); out.writeInt(40);
        out.writeByte(1); out.writeShort(2);
        send(2040);
    }

    /**
     * The capture builds up from setUp onward, so a contains check also matches anything printed
     * earlier in the same test.
     */
    private String shown() {
        return screen.toString();
    }

    /** World enter: map id, position, stats, zone and title; no teleport pending. */
    private void writeWorldEnter(short mapId) throws Exception {
        out.writeShort(mapId);
        out.writeByte(1); out.writeByte(2);             // zone index, initial zone
        out.writeShort(100); out.writeShort(200);       // x, y
        out.writeInt(500); out.writeInt(450); out.writeInt(80); out.writeInt(70);
        out.writeByte(0);                               // no map data
        out.writeByte(0);                               // map type
        out.writeByte(1); out.writeShort(9);            // zone type, id
        out.writeByte(-1); out.writeByte(0); out.writeByte(2); // no terrain, pk level
        out.writeUTF("Orange Town");
    }

    @Test
    public void worldEnterEntitiesAndImages() throws Exception {
        out.writeByte(1);
        out.writeShort(7); out.writeUTF("Luffy"); out.writeByte(0); out.writeShort(12);
        out.writeShort(1); out.writeShort(2); out.writeShort(-1);
        out.writeByte(1); out.writeByte(1); out.writeShort(33);
        out.writeByte(0);
        send(2001);
        assertTrue(shown().contains("[characters] Luffy Lv12"));

        writeWorldEnter((short) 42);
        send(2002);
        assertEquals(42, Client.map.mapId);
        assertEquals(100, Game.player.x);
        assertEquals(450, Game.player.hp);
        assertEquals("Orange Town", Chat.notice);
        assertTrue(MapInfo.ready);
        // The notice must be the very String held as the cached map entry's title, not an equal
        // copy.
        assertSame(((MapEntry) MapEntry.cache.get("42")).title, Chat.notice);

        out.writeByte(3); out.writeShort(1); out.writeShort(5); out.writeShort(6);
        send(2003);
        assertEquals(1, Game.effects.size());

        out.writeShort(3005); out.write(new byte[]{1, 2, 3});
        send(2004);
        // Image 3005 is expected under npc image key "5" and also saved as record "img3005".
        assertArrayEquals(new byte[]{1, 2, 3}, ((ImageRef) ImageCache.npcImages.get("5")).image.data);
        assertArrayEquals(new byte[]{1, 2, 3}, GameMidlet.loadRecord("img3005"));

        writeMonsters();
        writeSpawn(9, 40);
        send(2008);
        // The monster is taken before 2005, so the assertions check that this same object was
        // updated in place.
        Actor monster = Actor.find(9, (byte) 1);
        out.writeShort(9); out.writeByte(1); out.writeByte(2); out.writeByte(0); out.writeByte(0);
        out.writeByte(0); out.writeByte(0); out.writeUTF("Buggy"); out.writeShort(20);
        out.writeInt(300); out.writeInt(0); out.writeShort(5); out.writeInt(9); out.writeByte(0);
        out.writeShort(4); out.writeByte(1); out.writeShort(-1); out.writeByte(3);
        send(2005);
        assertEquals("Buggy", monster.name);
        assertTrue(monster.dead);
        assertEquals(4, monster.templateId);
    }

    /** A world update to a map that the teleport table leads to moves the player there, then enters it. */
    @Test
    public void teleportEntersTheWorldOnArrival() throws Exception {
        // The current map must be 5 for the teleport entry leading from 5 to 42 to apply.
        Client.map.mapId = 5;
        out.writeByte(13); out.writeByte(1);
        out.writeShort(5); out.writeShort(42); out.writeShort(2); out.writeShort(300); out.writeShort(60); out.writeShort(0);
        send(2007);
        writeWorldEnter((short) 42);
        send(2002);
        assertEquals(1, Game.player.facing);
        assertEquals(42, Client.map.mapId);
        assertEquals("Orange Town", Chat.notice);
        assertNull(GameMidlet.appNetHandler.pendingPacket);
    }

    @Test
    public void effectsWaitForTheMapAndAreCapped() throws Exception {
        out.writeByte(3); out.writeShort(1); out.writeShort(5); out.writeShort(6);
        send(2003);
        // An effect that arrives before the map is ready is not added to the list.
        assertEquals(0, Game.effects.size());
        MapInfo.ready = true;
        // All 60 effect records go into one frame, because send is called once after the loop.
        for (int i = 0; i < 60; i++) {
            out.writeByte(3); out.writeShort(1); out.writeShort(5); out.writeShort(6);
        }
        send(2003);
        // Sixty effects sent while the map is ready leave 51 in the list.
        assertEquals(51, Game.effects.size());
    }

    /** An item used on a monster (2047) plays its effect over that monster. */
    @Test
    public void itemUseEffectPlaysOverItsTarget() throws Exception {
        writeMonsters();
        writeSpawn(5, 40);
        send(2008);
        out.writeShort(5); out.writeByte(1); out.writeShort(10); out.writeShort(20);
        send(2047);
        assertEquals(1, Game.effects.size());
        assertEquals(5, ((Effect) Game.effects.get(0)).actorId);
    }

    @Test
    public void emptyCharacterListShowsLogin() throws Exception {
        out.writeByte(0);
        send(2001);
        assertTrue(shown().contains("[screen] login"));
    }

    /** The monster table (2007 kind 15): template 12 is Kuro. */
    private void writeMonsters() throws Exception {
        out.writeByte(15); out.writeShort(1); out.writeShort(12); out.writeUTF("Kuro");
        send(2007);
    }

    /** A monster's spawn: id, template 12, position, type, hp, weapon, owner, flags. */
    private void writeSpawn(int id, int x) throws Exception {
        out.writeShort(id); out.writeShort(12); out.writeShort(x); out.writeShort(60); out.writeShort(3);
        out.writeInt(300); out.writeInt(300); out.writeShort(-1); out.writeShort(-1); out.writeByte(0);
    }

    private void writeSelfData() throws Exception {
        writeSelfData(out);
    }

    /** The player's own data (2016): id 1 "Luffy", hp 450 of 500, gold 500, the spell group "Sword Arts". */
    static void writeSelfData(DataOutputStream out) throws Exception {
        out.writeShort(1); out.writeUTF("Luffy"); out.writeInt(500); out.writeInt(80); out.writeInt(450); out.writeInt(70);
        out.writeShort(1); out.writeShort(0); out.writeShort(0); out.writeShort(0); out.writeInt(500); out.writeByte(0);
        out.writeInt(0); out.writeShort(0); out.writeByte(2); out.writeByte(0); out.writeByte(1); out.writeByte(0);
        out.writeByte(1); out.writeUTF("Sword Arts"); out.writeShort(5); out.writeShort(100);
        out.writeByte(1); out.writeByte(2); out.writeInt(300);
        out.writeShort(9); out.writeByte(0); out.writeByte(0);
    }

    /** The potion table: Meat (77) and Zeny (8). */
    private void writePotions() throws Exception {
        out.writeByte(25); out.writeShort(2);
        out.writeShort(77); out.writeUTF("Meat"); out.writeShort(1); out.writeInt(50); out.writeShort(3); out.writeByte(0);
        out.writeShort(8); out.writeUTF("Zeny"); out.writeShort(1); out.writeInt(1); out.writeShort(0); out.writeByte(0);
    }

    /** Entity actions, data updates and the item and potion tables. */
    @Test
    public void entityActionsAndDataTables() throws Exception {
        writeMonsters();
        writeSpawn(6, 40);
        send(2009);
        assertEquals(40, Actor.find(6, (byte) 1).x);

        out.writeByte(13); out.writeByte(1);
        // Six shorts, 1 to 6, fill row 0 of the item table, so its last cell is 6.
        for (int i = 0; i < 6; i++) out.writeShort(i + 1);
        send(2007);
        assertEquals(6, Settings.itemTable[0][5]);

        writePotions();
        send(2007);
        assertEquals("Meat", ItemTemplate.lookup((short) 77).name);
        // The potion table is also saved as record "dataPotion".
        assertNotNull(GameMidlet.loadRecord("dataPotion"));

        out.writeByte(3); out.writeByte(2);
        writeItem(9, (byte) 2);
        writeItem(4, (byte) 1);
        send(2007);
        assertEquals(2, GameData.items.size());
        // Items were sent as 9, then 4; the list is expected to hold 4 first.
        assertEquals(4, ((Item) GameData.items.get(0)).id);
        // The kind-2 item, sent first, ends up second and is an ItemSlot with one drop.
        assertEquals(1, ((ItemSlot) GameData.items.get(1)).drops.size());
        assertEquals(2, ((Item) GameData.items.get(1)).type);
    }

    private void writeItem(int id, byte kind) throws Exception {
        writeItem(id, kind, "Sword");
    }

    private void writeItem(int id, byte kind, String name) throws Exception {
        out.writeShort(id); out.writeShort(1); out.writeShort(2); out.writeByte(kind); out.writeByte(0);
        out.writeUTF(name); out.writeShort(1); out.writeShort(5);
        out.writeByte(0); out.writeShort(0); out.writeInt(100); out.writeShort(10); out.writeInt(0);
        out.writeByte(0); out.writeUTF(""); out.writeByte(0); out.writeShort(10); out.writeByte(0);
        out.writeByte(1); out.writeByte(2); out.writeShort(7);
        out.writeByte(0); out.writeByte(0); out.writeByte(0);
    }

    /** Spell table (in the player's own data), dialogue, drops, deaths, and bag updates. */
    @Test
    public void dialogueDropsDeathsAndBag() throws Exception {
        writeSelfData();
        send(2016);
        assertEquals("Sword Arts", ShopData.groups[0].name);
        assertEquals(300, ShopData.groups[0].requirements[0].amount);

        enterGame();
        writeDialogue();
        send(2017);
        assertTrue(shown().contains("[prompt] Want a drink?: Yes | No"));

        writeMonsters();
        writeSpawn(5, 40);
        send(2008);
        // The reference is kept before the death frame, so the finished flag is checked on the
        // same object.
        Actor killer = Actor.find(5, (byte) 1);
        // the monster strikes the player: its name, from the monster table, shows
        out.writeShort(5); out.writeByte(1); out.writeShort(1);
        send(2019);
        assertTrue(shown().contains("[damage] Kuro\n"));
        // The drop's frame carries no position; x 40 is expected because monster 5, named in this
        // frame, was spawned at x 40.
        out.writeByte(1); out.writeShort(8); out.writeByte(4); out.writeShort(2); out.writeByte(0); out.writeUTF("Gold");
        out.writeShort(5); out.writeByte(1); out.writeShort(0);
        send(2018);
        assertEquals(40, Actor.find(8, (byte) 4).x);
        // the drop flies to the player: its name shows
        out.writeShort(8); out.writeByte(4); out.writeShort(1);
        send(2019);
        assertTrue(shown().contains("[damage] Gold"));

        out.writeShort(5); out.writeByte(1);
        send(2021);
        assertTrue(killer.finished);

        // The inventory is emptied, so the added item is at index 0 and its removal leaves the
        // list empty.
        GameData.inventory.removeAll();
        out.writeByte(1); out.writeByte(5); out.writeShort(12); out.writeUTF("Shell"); out.writeShort(3);
        send(2022);
        assertEquals(3, ((Item) GameData.inventory.get(0)).count);
        out.writeByte(2); out.writeByte(5); out.writeShort(12);
        send(2022);
        assertEquals(0, GameData.inventory.size());
    }

    /** Gold going down shows the loss over the player in the world. */
    @Test
    public void goldLossFloatsOverThePlayer() throws Exception {
        enterGame();
        // The gold is set to 500 first, so the later balance of 300 shows as a loss of 500 - 300 =
        // 200.
        out.writeInt(500);
        send(2055);
        out.writeByte(3); out.writeByte(0); out.writeLong(0); out.writeInt(300);
        out.writeShort(0); out.writeShort(0); out.writeByte(0); out.writeByte(0); out.writeByte(0); out.writeByte(0);
        out.writeInt(0);
        send(2022);
        assertEquals(300, Game.player.gold);
        assertTrue(shown().contains("[float] -200"));
    }

    /** Object removal, health, appearance, tables, action effects, spawn lists. */
    @Test
    public void removalHealthAppearanceEffectsAndSpawns() throws Exception {
        writeSelfData();
        send(2016);
        out.writeByte(3); out.writeByte(1);
        writeItem(30, (byte) 4, "Rope");
        send(2007);
        out.writeShort(30); out.writeShort(0);
        send(2024);
        assertEquals(0, GameData.items.size());

        out.writeShort(1); out.writeByte(0);
        // The values are max, current and change for hp, then for mp; the floats show the sent
        // changes, -20 and +5, with their signs.
        out.writeInt(500); out.writeInt(480); out.writeInt(-20);
        out.writeInt(90); out.writeInt(95); out.writeInt(5);
        send(2025);
        assertEquals(480, Game.player.hp);
        assertEquals(95, Game.player.mp);
        assertTrue(shown().contains("[float] -20"));
        assertTrue(shown().contains("[float] +5"));

        out.writeShort(1); out.writeByte(1); out.writeByte(0); out.writeByte(2); out.writeShort(0);
        out.writeByte(1); out.writeByte(3);
        send(2026);
        assertEquals(Strings.statusSkulled, Client.hud.statusBar.text);
        assertTrue(shown().contains("[chat] " + Strings.skullGainedMessage));

        out.writeByte(2); out.writeShort(4); out.writeShort(5);
        send(2027);
        assertArrayEquals(new short[]{4, 5}, GameData.shortTable);

        out.writeByte(2); out.writeShort(1); out.writeByte(0); out.writeShort(7);
        out.writeShort(3); out.writeShort(4);
        send(2028);
        assertEquals(72, Game.player.x);
        assertEquals(17, Game.player.animationId);

        out.writeByte(1);
        out.writeShort(50); out.writeUTF("Makino"); out.writeUTF("bar"); out.writeUTF("Barmaid");
        out.writeShort(3); out.writeShort(60); out.writeByte(0); out.writeByte(0); out.writeByte(2); out.writeByte(0);
        out.writeByte(0); out.writeByte(10); out.writeByte(12);
        send(2029);
        assertEquals(1, Game.spawns.size());
        assertEquals("Barmaid", ((SpawnNpc) Game.spawns.get(0)).title);
        assertTrue(((SpawnNpc) Game.spawns.get(0)).visible);
    }

    /** The requests the client writes from now on (the test sets GameMidlet.out back in finally). */
    private ByteArrayOutputStream requests() {
        // Every request the client writes from here goes into this buffer; callers set
        // GameMidlet.out back to null in finally, so later tests do not write into it.
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        GameMidlet.out = new DataOutputStream(sent);
        return sent;
    }

    private java.io.DataInputStream read(ByteArrayOutputStream sent) {
        return new java.io.DataInputStream(new java.io.ByteArrayInputStream(sent.toByteArray()));
    }

    /** The versions of a data load: the tables' version, and the image version. */
    private void writeVersions(int version, int image) throws Exception {
        // Ten version shorts; index 7 is the image version, every other index the tables' version.
        for (int i = 0; i < 10; i++) out.writeShort(i == 7 ? image : version);
    }

    /** The kinds of the tables asked for since the last call (requests 2010). */
    private String asked(ByteArrayOutputStream sent) throws Exception {
        // Each request is a command short, an int and a kind byte; any request other than 2010
        // fails the check.
        java.io.DataInputStream in = read(sent);
        StringBuffer kinds = new StringBuffer();
        while (in.available() > 0) {
            assertEquals(2010, in.readShort());
            in.readInt();
            kinds.append(in.readByte()).append(' ');
        }
        // The stream is cleared so the next call sees only requests sent after this one.
        sent.reset();
        return kinds.toString();
    }

    /** Windows, server info, dialogs, messages, entering the game, status, progress. */
    @Test
    public void dialogsMessagesAndEnteringTheGame() throws Exception {
        writeSelfData();
        send(2016);
        out.writeByte(0); out.writeUTF("Nami"); out.writeByte(0); out.writeShort(2);
        send(2035);
        assertEquals("Nami", ((ServerInfo) Chat.servers.lastElement()).name);

        out.writeByte(3); out.writeUTF("Shop"); out.writeByte(1); out.writeByte(1);
        out.writeInt(5); out.writeUTF("Usopp"); out.writeShort(3); out.writeShort(1); out.writeShort(2);
        out.writeShort(4); out.writeByte(0); out.writeUTF(""); out.writeShort(0);
        send(2034);
        assertTrue(shown().contains("[window] Shop: Usopp"));

        out.writeByte(1); out.writeUTF("Makino"); out.writeUTF("Hello"); out.writeByte(1);
        out.writeByte(2); out.writeUTF("Bye"); out.writeShort(0); out.writeInt(0); out.writeByte(0);
        send(2037);
        assertTrue(shown().contains("[dialog] Makino: Hello - Bye"));

        out.writeByte(0); out.writeShort(1); out.writeUTF("Server restarts soon"); out.writeShort(60);
        send(2038);
        assertTrue(shown().contains("[system] Server restarts soon"));

        out.writeByte(0); out.writeUTF("Wrong password");
        send(2043);
        assertTrue(shown().contains("[message] Wrong password"));

        out.writeByte(4); out.write("Ahoy".getBytes());
        send(2042);
        assertTrue(shown().contains("[panel] Ahoy"));

        out.writeShort(2); out.writeByte(5); out.writeShort(3); out.writeShort(3);
        send(2046);
        assertTrue(shown().contains("[chat] Task Explore: 3/3"));

        enterGame();
        assertEquals(33, Game.localPlayer.x);
        assertEquals(7, Client.screen.mapId);
        assertTrue(Settings.entered);

        // a new building (level 1), then its upgrade (level 2): one entry, updated in place, and announced
        out.writeByte(1); writeBuilding("Hut", 1);
        send(2032);
        out.writeByte(1); writeBuilding("Hut II", 2);
        send(2032);
        // Both frames carry id 60, so the second replaces the first instead of adding a second
        // entry.
        assertEquals(1, GameData.objects.size());
        assertEquals("Hut II", ((Building) GameData.objects.get(0)).name);
        assertTrue(shown().contains("[float] " + Strings.objectNotice));
    }

    /** A building: id 60, kind 1, its level, quest 0, nothing it needs. */
    private void writeBuilding(String name, int level) throws Exception {
        out.writeShort(60); out.writeUTF(name); out.writeByte(1); out.writeByte(0); out.writeShort(1);
        out.writeShort(0); out.writeByte(0); out.writeByte(level); out.writeByte(0); out.writeByte(0); out.writeByte(0);
        out.writeInt(0); out.writeShort(0); out.writeByte(0); out.writeByte(0); out.writeByte(0); out.writeByte(0);
        out.writeByte(0); out.writeByte(0);
    }

    /** A wearing update (2030) for a monster on the map: a slot's unit record is read, not kept, and the next slot follows it. */
    @Test
    public void wearingOfAnotherActorReadsItsUnitRecords() throws Exception {
        writeMonsters();
        writeSpawn(5, 40);
        send(2008);
        out.writeShort(5); out.writeByte(1); out.writeShort(33); out.writeShort(44); out.writeByte(2);
        out.writeByte(1); writeItem(30, (byte) 1, "Katana"); out.writeShort(11);
        out.writeByte(0); out.writeShort(12);
        send(2030);
        // The item record between the two slots is read and dropped; if it were read with the
        // wrong length, the 12 after it would land wrongly.
        assertArrayEquals(new short[]{11, 12}, Actor.find(5, (byte) 1).slotsB);
    }

    /**
     * A data table whose version differs, or that is not saved, is asked for, and saved with that version when
     * it comes: the next data load with that version loads it instead of asking. A new image version clears
     * the saved images.
     */
    @Test
    public void dataLoadAsksForOutdatedTablesAndReusesSavedOnes() throws Exception {
        ByteArrayOutputStream sent = requests();
        try {
            // With no cached data flag, the 2036 load is handled from the start.
            Client.dataCached = false;
            // a fresh start: version -1 and no saved record, each table is asked for
            writeVersions(-1, 3);
            send(2036);
            assertEquals("15 25 2 6 7 12 18 ", asked(sent));
            assertTrue(Loader.dataReady);
            out.writeShort(3005); out.write(new byte[]{1});
            send(2004);
            // The image version changes from 3 to 9, so the saved image record is expected to be
            // gone afterwards.
            writeVersions(1, 9);
            send(2036);
            assertEquals("2 6 7 12 18 ", asked(sent));
            assertNull(GameMidlet.loadRecord("img3005"));

            // the attributes come (2007 type 2) and are saved with version 1; the next load reads them back
            out.writeByte(2); out.writeShort(1); out.writeShort(5); out.writeUTF("Strength");
            send(2007);
            // The registry is cleared, so the name read below can only come from the saved record.
            GameItem.registry.clear();
            writeVersions(1, 9);
            send(2036);
            assertEquals("Strength", ((Item) GameItem.registry.get("5")).name);
            // Kind 2 is no longer asked for, since it was saved with version 1 and the versions
            // now match.
            assertEquals("6 7 12 18 ", asked(sent));
        } finally {
            GameMidlet.out = null;
        }
    }

    /** Spawns, hp, text lookups, session start, queue, gold, stall, trade and dialog messages. */
    @Test
    public void hpNoticesGoldStallAndTrade() throws Exception {
        writeSelfData();
        send(2016);
        // Self data set hp to 450; this frame sets it to 430, so the float expected below is 450 -
        // 430 = 20, shown as -20.
        out.writeShort(1); out.writeByte(0); out.writeInt(430); out.writeInt(500); out.writeShort(-1); out.writeShort(0);
        send(2050);
        assertEquals(430, Game.player.hp);
        assertTrue(shown().contains("[float] -20"));

        out.writeUTF("WELCOME"); out.writeShort(40);
        send(2052);
        assertTrue(shown().contains("[notice] Notice: Welcome to the Grand Line"));

        // the server's screen opens (2056 mode 9) and holds its events back until a session starts: then it closes
        out.writeByte(9); out.writeByte(1);
        send(2056);
        assertTrue(Client.screen.open);
        send(2099);
        assertTrue(shown().contains("[notice] Set sail!"));
        assertTrue(Client.session.started);
        out.writeByte(8); out.writeByte(1);
        send(2056);
        assertFalse(Client.screen.open);

        out.writeByte(2); out.writeShort(4); out.writeShort(9);
        send(2053);
        assertArrayEquals(new short[]{4, 9}, GameData.targets);
        assertTrue(Chat.hasTargets);

        out.writeInt(777);
        send(2055);
        assertEquals(777, Game.player.gold);

        out.writeByte(1); out.writeUTF("Sell?"); out.writeInt(50); out.writeShort(0); out.writeShort(3);
        send(2057);
        assertTrue(shown().contains("[menu] Sell?: 50 | Close"));

        writePotions();
        send(2007);
        out.writeByte(4); out.writeShort(0); out.writeShort(77); out.writeShort(2); out.writeShort(8); out.writeShort(1);
        send(2058);
        assertEquals(77, StallWindow.slots[4].itemId);
        // a building of the bag goes into the stall's first slot by its id
        out.writeByte(1); out.writeByte(3); writeBuilding("Hut", 1);
        send(2022);
        out.writeByte(4); out.writeShort(60);
        send(2057);
        assertEquals(60, StallWindow.slots[0].itemId);
        // a type-7 entry of the bag (from the attribute table) goes into the stall's second slot by its id
        out.writeByte(2); out.writeShort(1); out.writeShort(12); out.writeUTF("Haki");
        send(2007);
        out.writeByte(1); out.writeByte(7); out.writeByte(12); out.writeShort(1);
        send(2022);
        out.writeByte(5); out.writeByte(1); out.writeShort(12);
        send(2057);
        assertTrue(shown().contains("| 1: 12 x1"));

        // Cleared, so 2059 has to create a new panel.
        TradePanel.instance = null;
        out.writeByte(1); out.writeByte(1); out.writeUTF(""); out.writeShort(8); out.writeByte(7); out.writeShort(500);
        send(2059);
        assertEquals(500, TradePanel.instance.zeny);
        out.writeByte(1); out.writeByte(1); out.writeUTF(""); out.writeShort(77); out.writeByte(7); out.writeShort(4);
        send(2059);
        assertTrue(shown().contains("[trade] +4 of item 77"));
    }

    /** Game data, status, timers, clan with members and chat, trade dialogs, buffs, units, choices, dialogs. */
    @Test
    public void clanChatTradeBuffsUnitsAndDialogs() throws Exception {
        out.writeByte(1);
        send(2060);
        assertTrue(shown().contains("[message] " + Strings.loadFailed));
        assertEquals(1, SlotScreen.state);

        out.writeShort(10); out.writeShort(25); out.writeShort(2);
        send(2062);
        // The expected timer is 25 - 10 = 15.
        assertEquals(15, GameState.timerLeft);

        writeSelfData();
        send(2016);
        // The clan, its panel and the panel state are cleared, so 2063 builds the clan anew.
        Game.player.clan = null;
        Client.clanPanel = null;
        GameState.clanPanelState = 0;
        out.writeByte(0); out.writeShort(3); out.writeUTF("Straw Hats");
        send(2063);
        assertEquals("Straw Hats", Game.player.clan.name);
        out.writeByte(2); out.writeShort(1); out.writeUTF("Luffy"); out.writeShort(2); out.writeInt(5); out.writeInt(9);
        // The stream carries a backslash followed by n, two characters; the assertion below
        // expects a real line break in the notice, so the handler must convert it.
        out.writeByte(1); out.writeByte(9); out.writeInt(100); out.writeUTF("Sail\\nEast"); out.writeByte(0); out.writeInt(0);
        send(2063);
        assertEquals("Sail\nEast", Game.player.clan.notice);
        assertTrue(shown().contains("[clan] Straw Hats Lv2, leader Luffy, 1/9 members: Sail\nEast"));
        out.writeByte(3); out.writeByte(1);
        out.writeShort(4); out.writeUTF("Zoro"); out.writeShort(30); out.writeByte(1); out.writeShort(0);
        out.writeShort(2); out.writeShort(5); out.writeShort(0); out.writeShort(0); out.writeShort(0); out.writeByte(1);
        send(2063);
        assertEquals(30, ClanPanel.findMember("Zoro").level);
        out.writeByte(8); out.writeByte(-1); out.writeShort(1); out.writeShort(4); out.writeUTF("Zoro"); out.writeUTF("Where am I?"); out.writeLong(0);
        send(2063);
        assertTrue(shown().contains("[clan] Elder Zoro: Where am I?"));

        out.writeByte(2); out.writeShort(300);
        send(2064);
        assertTrue(shown().contains("[prompt] Pay 300 Berries?: 300 | Cancel"));

        Game.buffs.removeAll();
        out.writeByte(0); out.writeByte(4); out.writeInt(60); out.writeInt(10);
        send(2065);
        out.writeByte(2); out.writeByte(4); out.writeInt(7);
        send(2065);
        assertEquals(1, ((Buff) Game.buffs.get(0)).state);

        Game.units.removeAll();
        out.writeByte(0); out.writeShort(1); out.writeShort(77); out.writeShort(2); out.writeByte(3);
        send(2066);
        out.writeByte(1); out.writeShort(0); out.writeShort(77);
        send(2066);
        assertTrue(Actor.findUnit((short) 77).removed);

        out.writeShort(77); out.writeUTF("Order"); out.writeByte(3); out.writeUTF("Attack"); out.writeUTF("Guard"); out.writeUTF("Flee");
        send(2067);
        assertTrue(shown().contains("[choice] Order: Attack | Guard | Flee"));

        // OK on the dialog turns its lines: the last stays, with nothing to pick
        out.writeByte(1);
        send(2068);
        assertTrue(shown().contains("[dialog] Notice: Your ship is ready. " + Strings.dialogExtra + " [OK]"));
        // Choosing the only option turns to the last line, which leaves nothing to pick.
        GameMidlet.pick("1");
        assertTrue(shown().contains("[prompt] " + Strings.dialogExtra + "\n"));
        assertNull(GameMidlet.options);
    }

    /** Makino's dialogue (2017, slot 1): Yes (action 1) or No (action 0). */
    private void writeDialogue() throws Exception {
        out.writeShort(1); out.writeByte(0); out.writeUTF("Makino"); out.writeUTF("Want a drink?");
        out.writeByte(2);
        out.writeUTF("Yes"); out.writeByte(1); out.writeByte(-1);
        out.writeUTF("No"); out.writeByte(0); out.writeByte(-1);
    }

    /** The keypad: a pick on an NPC's dialogue sends the option's request (2001: the slot and the option's action). */
    @Test
    public void pickOnNpcDialogueSendsItsRequest() throws Exception {
        ByteArrayOutputStream sent = requests();
        try {
            enterGame();
            writeDialogue();
            send(2017);
            GameMidlet.pick("1");
            java.io.DataInputStream in = read(sent);
            assertEquals(2001, in.readShort());
            // The request is laid out as command, an int expected to be 3, the dialogue's slot 1
            // and the chosen option's action, 1 for Yes.
            assertEquals(3, in.readInt());
            assertEquals(1, in.readShort());
            assertEquals(1, in.readByte());
        } finally {
            GameMidlet.out = null;
        }
    }

    /** A clan update before the clan is known asks the server for it. */
    @Test
    public void clanUpdateWithoutClanAsksTheServer() throws Exception {
        ByteArrayOutputStream sent = requests();
        try {
            // With no clan known, the update is expected to send request 2012 with kind 9 instead
            // of changing anything.
            Game.player.clan = null;
            out.writeByte(4);
            send(2063);
            java.io.DataInputStream in = read(sent);
            assertEquals(2012, in.readShort());
            in.readInt();
            assertEquals(9, in.readByte());
        } finally {
            GameMidlet.out = null;
        }
    }
}
