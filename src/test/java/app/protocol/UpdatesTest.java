package app.protocol;

import static org.junit.Assert.*;

import com.silvershield.onepiece.GameMidlet;
import org.junit.Test;

public class UpdatesTest {
    /** A crew member entry (3046 command 3 or 12 type 0): id and name, its other fields zero. */
    private static void member(Frames f, int id, String name) throws Exception {
        f.out.writeShort(id);
        f.out.writeUTF(name);
        f.out.write(new byte[16]);
    }

    @Test
    public void crewStateAsksForTheCrewThenShowsItsScreenBoardMembersAndGold() throws Exception {
        // These are cleared so that crew state 4 has to ask the server for the crew.
        Game2.player.friend = null;
        Game.chatSession = null;
        World.chatState = 0;
        Frames f = new Frames();
        f.out.writeByte(4);
        Frames.catchSent();
        try {
            f.send(3046);
            // Only the command 3011 is checked; its payload is left unchecked.
            assertTrue(Frames.sent().startsWith("3011 "));
        } finally {
            Frames.restore();
        }

        f = new Frames();
        f.out.writeByte(0);
        f.out.writeShort(1);
        f.out.writeUTF("Straw Hats");
        f.send(3046);
        f = new Frames();
        f.out.writeByte(2);
        f.out.writeShort(5);
        f.out.writeUTF("Pirates");
        f.out.writeShort(1);
        f.out.writeInt(10);
        f.out.writeInt(20);
        f.out.writeByte(0);
        f.out.writeByte(1);
        f.out.writeInt(500);
        f.out.writeUTF("Set sail");
        f.out.writeByte(1);
        f.out.writeInt(0);
        Frames msg = new Frames();
        msg.out.writeByte(8);
        // Two messages go in, yet the printed line below shows only "hello 1".
        for (int id = 1; id <= 2; id++) {
            msg.out.writeByte(-1);
            msg.out.writeShort(id);
            msg.out.writeShort(0);
            msg.out.writeUTF("Zoro");
            msg.out.writeUTF("hello " + id);
            msg.out.writeLong(0);
        }
        Frames members = new Frames();
        members.out.writeByte(3);
        members.out.writeByte(2);
        // After 12 removes "Zoro", the members line lists only "Luffy".
        member(members, 1, "Zoro");
        member(members, 0, "Luffy");
        Frames removed = new Frames();
        removed.out.writeByte(12);
        removed.out.writeByte(1);
        removed.out.writeUTF("Zoro");
        Frames gold = new Frames();
        gold.out.writeByte(13);
        gold.out.writeInt(500);
        gold.out.writeInt(20);
        // This names the player Luffy first; the gold line then credits the 20 to Luffy.
        WorldTest.objectUpdate(0, 0, "Luffy", 80, 9).send(3005);
        Frames.capture();
        try {
            f.send(3046);
            msg.send(3046);
            assertEquals("[crew] Straw Hats (Pirates) Set sail\n[crew] messages: Zoro: hello 1\n", Frames.printed());
            members.send(3046);
            removed.send(3046);
            gold.send(3046);
            assertEquals("[crew] members: Luffy\n[crew] gold 500 | Luffy contributed 20\n", Frames.printed());
        } finally {
            Frames.restore();
        }
        // Showing the crew screen leaves chatState at 1.
        assertEquals(1, World.chatState);

        f = new Frames();
        f.out.writeByte(11);
        f.out.writeShort(1);
        f.send(3046);
        // Command 11 with id 1 leaves the message pane with no lines.
        assertEquals(0, Game.chatSession.messagePane.lines.size());
    }

    @Test
    public void abilitiesTickAndMenusShow() throws Exception {
        Game2.abilities.clear();
        Frames f = new Frames();
        f.out.writeByte(0);
        f.out.writeByte(2);
        // Type 0 adds ability 2 with two times. Type 2 then sets its state to 1 and its readyTime
        // to 30.
        f.out.writeInt(60);
        f.out.writeInt(120);
        f.send(3048);
        f = new Frames();
        f.out.writeByte(2);
        f.out.writeByte(2);
        f.out.writeInt(30);
        f.send(3048);
        Ability a = (Ability) Game2.abilities.get(0);
        assertEquals(1, a.state);
        assertEquals(30, a.readyTime);

        f = new Frames();
        // The leading short 10 is shown as the menu's "(10s)".
        f.out.writeShort(10);
        f.out.writeUTF("Pick a side");
        f.out.writeByte(2);
        f.out.writeUTF("Marines");
        f.out.writeUTF("Pirates");
        Frames tutorial = new Frames();
        tutorial.out.writeByte(0);
        Frames.capture();
        try {
            f.send(3050);
            tutorial.send(3051);
            assertEquals("[menu] Pick a side (10s): Marines | Pirates\n"
                    + "[screen] Tutorial / Learn to sail / Press Start [Start]\n", Frames.printed());
        } finally {
            Frames.restore();
        }
    }

    private static void header(Frames f) throws Exception {
        // Map id 20 opens the header; the 3012 request for an unknown map carries it as 0014.
        f.out.writeShort(20);
        f.out.writeByte(0);
        f.out.writeByte(0);
        f.out.writeShort(3);
        f.out.writeShort(4);
        for (int i = 0; i < 4; i++) {
            f.out.writeInt(100 + i);
        }
        f.out.writeByte(1);
        f.out.writeByte(0);
        f.out.writeByte(-1);
        f.out.writeByte(0);
        f.out.writeByte(0);
    }

    @Test
    public void anUnknownMapIsAskedForThenLoadsFromItsData() throws Exception {
        Config2.triggers = null;
        Info.table.clear();
        Frames f = new Frames();
        header(f);
        Frames.catchSent();
        try {
            f.send(3052);
            assertEquals("3012 0014\n", Frames.sent());
        } finally {
            Frames.restore();
        }

        // After the map data come one entity, "Exit" at 3,4, and a trigger count of 0.
        f = Frames.mapData(20, "Orange Town", 30, 20, new byte[] {9});
        f.out.writeByte(1);
        f.out.writeUTF("Exit");
        f.out.writeShort(3);
        f.out.writeShort(4);
        f.out.writeByte(0);
        f.send(3065);
        f = new Frames();
        header(f);
        f.send(3052);
        assertEquals(20, Game.mapState.mapId);
        assertEquals("Orange Town", ChatLog.mapTitle);
        assertEquals(3, Game2.player.tileX);
        assertEquals("Exit", ((MapEntity) Config2.entities.get(0)).name);
        assertEquals(30, Session.width);
    }

    @Test
    public void aTriggerOnTheWayHoldsTheMapUntilItsScenePlayed() throws Exception {
        Info.table.clear();
        Config2.triggers = new short[][] {{20, 20, 2, 0, 4}};
        Game.mapState.mapId = 20;
        Game2.script = -1;
        Frames f = new Frames();
        header(f);
        f.send(3052);
        // Triggers are cleared before the asserts, so a failing assert does not leave this row set
        // for later tests.
        Config2.triggers = null;
        assertEquals(1, Game2.script);
        // A trigger on the way from map 20 to 20 plays script 1 and holds no header afterwards.
        assertNull(GameMidlet.appProtocolHandler.heldHeader);
        assertFalse(PacketHandler.active);
    }

    @Test
    public void friendsTimersAndReports() throws Exception {
        Frames f = new Frames();
        f.out.writeByte(0);
        f.out.writeShort(50);
        f.out.writeByte(1);
        f.out.writeShort(3);
        f.out.writeUTF("Usopp");
        f.out.writeShort(8);
        f.out.writeShort(0);
        // Type 0 sets max 50 and lists Usopp. Type 1 updates him, and type 2 prints the list.
        f.send(3067);
        f = new Frames();
        f.out.writeByte(1);
        f.out.writeShort(50);
        f.out.writeShort(3);
        f.out.writeShort(1);
        f.send(3067);
        f = new Frames();
        f.out.writeByte(2);
        f.out.writeShort(50);
        Frames report = new Frames();
        report.out.writeByte(2);
        report.out.writeByte(1);
        report.out.writeByte(0);
        report.out.writeUTF("Buggy");
        Frames.capture();
        try {
            f.send(3067);
            report.send(3070);
            assertEquals("[friends] Friends (max 50): Usopp Lv8 online\n[info] Buggy: cheating\n", Frames.printed());
        } finally {
            Frames.restore();
        }

        f = new Frames();
        f.out.writeByte(0);
        f.out.writeByte(2);
        f.out.writeShort(1);
        f.out.writeShort(2);
        f.out.writeByte(1);
        f.out.writeUTF("Poison");
        f.out.writeShort(3);
        f.out.writeShort(30);
        f.out.writeShort(60);
        // Type 0 fills effect slot 2 with "Poison"; type 1 for slot 2 empties it again.
        f.send(3069);
        assertEquals("Poison", World.effects[2].name);
        f = new Frames();
        f.out.writeByte(1);
        f.out.writeByte(2);
        f.send(3069);
        assertNull(World.effects[2]);
    }
}
