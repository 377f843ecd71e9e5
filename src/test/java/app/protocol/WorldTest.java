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
        f.send(3001);
        assertEquals("[characters] Luffy (7)\n", Frames.printed());
        Actor a = (Actor) Clock.characters.get(0);
        assertEquals(4, a.pet.id);
        assertEquals(-1, a.equipment[0]);
        assertEquals(99, a.equipment[1]);
    }

    @Test
    public void selectEntersTheMapUnlessATriggerPlaysFirst() throws Exception {
        Config2.triggers = null;
        Game.map.mapId = 1;
        Frames f = new Frames();
        mapFields(f, (short) 12, (byte) 0, "Shells Town");
        f.send(3002);
        assertEquals(12, Game.map.mapId);
        assertEquals(1, Game.map.prevMapId);
        assertEquals("Shells Town", ChatLog.mapName);
        assertEquals(90, Game2.player.hp);
        assertEquals(30, Session.zoneTimer);
        assertNotNull(MapData.cache.get("12"));

        Config2.triggers = new short[][]{{12, 20, 2, 0, 4}};
        f = new Frames();
        mapFields(f, (short) 20, (byte) 0, "Orange Town");
        f.send(3002);
        assertEquals(12, Game.map.mapId);
        assertEquals(20, handler().pendingMapId);
        assertEquals(1, Game2.script);
        Config2.triggers = null;
    }

    private static PacketHandler handler() {
        return com.silvershield.onepiece.GameMidlet.appProtocolHandler;
    }

    @Test
    public void effectsAndImagesAreKept() throws Exception {
        Session.ready = true;
        Game2.effects.clear();
        Frames f = new Frames();
        f.out.writeByte(1);
        f.out.writeShort(2);
        f.out.writeShort(30);
        f.out.writeShort(40);
        f.send(3004);
        assertEquals(30, ((Effect) Game2.effects.get(0)).x);

        f = new Frames();
        f.out.writeShort(26005);
        f.out.write(new byte[]{1, 2});
        f.send(3005);
        assertEquals(2, ((DropInfo) UiManager2.images10000.get("10005")).image.data[1]);
    }

    @Test
    public void objectUpdateChangesAKnownActorOnly() throws Exception {
        Game2.actors.clear();
        Actor known = new Actor((short) 8, (byte) 2, "", 0, 0);
        known.register();
        Frames f = new Frames();
        f.out.writeShort(8);
        f.out.writeByte(2);
        f.out.writeByte(0);
        f.out.writeByte(1);
        f.out.writeByte(0);
        f.out.writeByte(1);
        f.out.writeByte(0);
        f.out.writeUTF("Zoro");
        f.out.writeShort(3);
        f.out.writeInt(100);
        f.out.writeInt(0);
        f.out.writeShort(9);
        f.out.writeInt(5);
        f.out.writeByte(0);
        f.out.writeByte(2);
        f.out.writeByte(0);
        f.out.writeUTF("Straw Hats");
        f.out.writeUTF("Swordsman");
        f.send(3006);
        assertEquals("Zoro", known.name);
        assertTrue(known.dead);
        assertEquals("Straw Hats", known.guildName);
        assertEquals(1, Game2.actors.size());
    }
}
