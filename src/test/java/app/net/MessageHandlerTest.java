package app.net;

import static org.junit.Assert.*;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MessageHandlerTest {
    private ByteArrayOutputStream buf;
    private DataOutputStream out;
    private ByteArrayOutputStream screen = new ByteArrayOutputStream();
    private PrintStream stdout = System.out;

    @Before
    public void setUp() {
        System.setOut(new PrintStream(screen));
        // Each test starts with an empty buffer.
        frame();
        Game.clearScene();
        GameData.questList.removeAll();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    private void frame() {
        buf = new ByteArrayOutputStream();
        out = new DataOutputStream(buf);
    }

    /**
     * Sends what has been written and starts a new buffer, so each frame holds only its own
     * fields.
     */
    private void send(int command) {
        GameMidlet.handleFrame(command, buf.toByteArray());
        frame();
    }

    /**
     * Searches everything printed since setUp, so lines from earlier frames still match.
     */
    private boolean shown(String line) {
        return screen.toString().contains(line);
    }

    /** Shop lists and NPC menus. */
    @Test
    public void itemListsAndNpcMenus() throws Exception {
        out.writeByte(1); out.writeUTF("Pet Shop"); out.writeByte(102); out.writeShort(2);
        out.writeByte(1); out.writeUTF("Parrot"); out.writeByte(0); out.writeShort(8); out.writeShort(8);
        // Parrot has 100 berries and 0 gems and shows the berries; Crab has 0 and 5 and shows 5
        // Gems.
        out.writeInt(100); out.writeShort(0);
        out.writeByte(2); out.writeUTF("Crab"); out.writeByte(0); out.writeShort(8); out.writeShort(8);
        out.writeInt(0); out.writeShort(5);
        send(2069);
        assertTrue(shown("[screen] Pet Shop: Parrot (Price: 100 Berries) | Crab (Price: 5 Gems)"));
        assertEquals(1, Client.panel.activeIndex);

        out.writeByte(1); out.writeShort(4); out.writeByte(2); out.writeUTF("Makino"); out.writeByte(2);
        // A flag of -1 tags Drink "[New]"; Rest, with 0, has no tag.
        out.writeUTF("Drink"); out.writeByte(-1); out.writeByte(1);
        out.writeUTF("Rest"); out.writeByte(0); out.writeByte(0);
        send(2070);
        assertTrue(shown("[menu] Makino: Drink [New] | Rest"));
        assertEquals(2, Client.shopWindow.menuType);

        // type-7 entries are looked up in the attribute table (2007 kind 2): a spells list, an NPC menu's item
        out.writeByte(2); out.writeShort(2); out.writeShort(3); out.writeUTF("Haki"); out.writeShort(4); out.writeUTF("Gear Second");
        send(2007);
        out.writeByte(8); out.writeUTF("Spells"); out.writeByte(7); out.writeShort(1); out.writeByte(3); out.writeShort(1);
        send(2069);
        assertTrue(shown("[screen] Spells: Haki"));
        out.writeByte(3); out.writeShort(4); out.writeByte(2); out.writeUTF("Makino"); out.writeByte(1);
        out.writeUTF("Second"); out.writeShort(4); out.writeByte(7);
        send(2070);
        assertEquals(4, ((GameItem) ((MenuEntry) Client.shopWindow.entries.get(0)).items.get(0)).itemId);
    }

    /** Quest updates of the three kinds, and showing one. */
    @Test
    public void questUpdates() throws Exception {
        out.writeByte(0);
        out.writeByte(1);
        // Three quests, each with a different layout of fields; all three are kept.
        out.writeShort(1); out.writeByte(0); out.writeByte(0); out.writeUTF("Find Zoro"); out.writeShort(1);
        out.writeUTF("He is lost"); out.writeByte(0); out.writeUTF("Look around"); out.writeUTF(""); out.writeShort(50);
        out.writeByte(1);
        out.writeShort(2); out.writeByte(0); out.writeByte(0); out.writeUTF("Meat"); out.writeShort(1); out.writeUTF("Sanji");
        out.writeUTF("Cook"); out.writeByte(1); out.writeByte(2); out.writeShort(5); out.writeShort(6); out.writeShort(7);
        out.writeUTF(""); out.writeShort(30);
        out.writeByte(1);
        out.writeShort(3); out.writeByte(0); out.writeByte(0); out.writeUTF("Map"); out.writeShort(1); out.writeShort(2);
        out.writeUTF("Draw it"); out.writeByte(0); out.writeUTF("Nami"); out.writeUTF(""); out.writeUTF("Nami");
        send(2071);
        assertEquals(3, GameData.questList.size());
        assertEquals(5, ((QuestStep) Quest.find((short) 2).steps.get(0)).mapId);
        assertTrue(QuestState.hasActive);

        // Kind 2 removes quest 1 by id.
        out.writeByte(2); out.writeShort(1);
        send(2071);
        assertNull(Quest.find((short) 1));

        // Kind 5 shows quest 3 as its title and text.
        out.writeByte(5); out.writeShort(3);
        send(2071);
        assertTrue(shown("[quest] Map: Draw it"));
    }

    /** Mob state, spawn updates, chat and system messages. */
    @Test
    public void mobsSpawnsAndChat() throws Exception {
        // The player's own data comes first, for the frames below that concern the player.
        PacketHandlerTest.writeSelfData(out);
        send(2016);
        out.writeByte(1); out.writeByte(7); out.writeShort(300); out.writeShort(44);
        out.writeInt(100); out.writeInt(90); out.writeInt(50); out.writeInt(40); out.writeByte(1); out.writeShort(2);
        send(2040);
        out.writeByte(1);
        out.writeShort(9); out.writeUTF("Buggy"); out.writeUTF("clown"); out.writeUTF("Captain");
        out.writeShort(3); out.writeShort(60); out.writeByte(0); out.writeByte(0); out.writeByte(2); out.writeByte(0);
        out.writeByte(0); out.writeByte(10); out.writeByte(12);
        send(2029);
        Actor npc = Actor.find(9, (byte) 2);
        // Gives NPC 9 the title Clown and a map marker at 1,2.
        out.writeShort(9); out.writeShort(3); out.writeUTF("Clown"); out.writeByte(1); out.writeByte(2);
        send(2072);
        assertEquals("Clown", npc.titleText);
        assertTrue(shown("[map] marker at 1,2"));

        out.writeByte(5); out.writeByte(1); out.writeShort(7); out.writeUTF("Sea King"); out.writeShort(9); out.writeByte(0); out.writeByte(1);
        send(2073);
        assertEquals("Sea King", ((Effect) GameData.effects.get(0)).name);
        // the player's own bar stands where the player is
        out.writeByte(1); out.writeShort(1); out.writeUTF("Luffy"); out.writeShort(9); out.writeByte(0); out.writeByte(1);
        send(2073);
        assertEquals(300, Effect.find((short) 1, GameData.effects).posX);
        // Kind 2 removes the bar with id 7.
        out.writeByte(2); out.writeShort(7);
        send(2073);
        assertNull(Effect.find((short) 7, GameData.effects));
        out.writeByte(0); out.writeShort(1); out.writeUTF("Storm ahead");
        send(2073);
        assertTrue(shown("[system] Storm ahead"));

        // An NPC's chat is kept on the NPC and not printed.
        out.writeShort(9); out.writeByte(2); out.writeUTF("Ha!");
        send(2074);
        assertEquals("Ha!", npc.chatText);
        assertFalse(shown("Ha!"));

        // The player's own line prints as Say chat.
        out.writeShort(1); out.writeByte(0); out.writeUTF("Meat!");
        send(2074);
        assertTrue(shown("[chat] Say: Luffy: Meat!"));

        out.writeUTF("Shout"); out.writeUTF("Land ho");
        send(2075);
        assertTrue(shown("[chat] Shout: Land ho"));
        // A shout of only spaces is dropped, so "Shout" is still printed once.
        out.writeUTF("Shout"); out.writeUTF("  ");
        send(2075);
        // split gives one more piece than there are matches, so pieces minus one is the count.
        assertEquals(1, screen.toString().split("Shout").length - 1);
    }
}
