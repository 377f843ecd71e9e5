package game.net;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// Family I: the packet queue, phrases, names, hits, buffs, rooms, friends, dialogs, members.
public class SocialTest {
    @Before
    public void reset() {
        GameState.player = new Config();
        GameState.player.id = 3;
        GameState.player.name = "Zoro";
        GameState.objects.removeAllElements();
        GameState.objects.addElement(GameState.player);
        GameState.pendingPackets.removeAllElements();
        Chat.buffIcons = null;
    }

    @Test
    public void phrasesHitsFriendsDialogsAndMembersJob() throws Exception {
        Login.loggedIn = true;
        Frames.capture();
        new Frames().b(1).send(6093);
        new Frames().s(3).b(0).b(2).send(6094);
        new Frames().s(3).b(0).b(2).i(100).i(60).i(-40).i(50).i(20).i(0).send(6097);
        new Frames().b(4).b(2).send(6099);
        new Frames().b(0).b(1).s(4).u("Nami").s(1).s(38).send(6102);
        new Frames().u("Treasure").u("You found it").b(1).b(0).u("Gold").s(0).b(0).s(500).b(0).send(6103);
        new Frames().b(1).u("Luffy").s(50).i(900).send(6105);
        new Frames().b(0).i(5).b(1).b(2).i(1).b(1).s(1).u("Wood").b(0).s(2).s(5).b(0).send(6111);
        new Frames().b(0).s(1).s(4).u("Nami").i(300).u("Nami").s(38).s(1).s(2).s(3).b(2).send(6112);
        String out = Frames.printed();
        assertEquals(1, GameState.pendingPackets.size());
        assertTrue(out, out.contains("[chat] Local: Zoro: Help!"));
        assertTrue(out, out.contains("[float] -40"));
        assertEquals(60, GameState.player.hp);
        assertEquals(2, Chat.buffIcons[0].value);
        assertTrue(out, out.contains("[menu] Friends: Nami Lv 38"));
        assertTrue(out, out.contains("[dialog] Treasure: You found it [Gold x500]"));
        assertEquals("Luffy", ((Badge) Chat.friends.elementAt(0)).name);
        assertTrue(out, out.contains("[dialog] Tasks of map 5: Wood 2/5"));
        assertTrue(out, out.contains("[dialog] Members: Nami Lv38"));
    }

    @Test
    public void buffsUpdateTheirOwnIcon() throws Exception {
        new Frames().b(4).b(2).send(6099);
        new Frames().b(4).b(7).send(6099);
        new Frames().b(9).b(1).send(6099);
        assertEquals(7, Chat.buffIcons[0].value);
        assertEquals(6, Chat.buffIcons[0].frames);
        assertEquals(1, Chat.buffIcons[1].frames);
        assertNull(Chat.buffIcons[2]);
    }

    @Test
    public void battleEffectsOnThePlayer() throws Exception {
        SkillState skill = new SkillState();
        skill.kind = 1;
        skill.cooldown = 30;
        Config.skills.put("1", skill);
        new Frames().b(8).s(2).s(3).b(0).b(0).i(0).s(3).b(0).b(0).i(0).send(6098);
        assertEquals(0, skill.cooldown);
        assertNotNull(Config.timers.get("408"));
        new Frames().b(0).s(2).s(3).b(0).b(0).i(40).s(3).b(0).b(0).i(0).send(6098);
        assertEquals(11, ((StatusEffect) GameState.player.statusEffects.elementAt(0)).kind);
    }

    @Test
    public void roomsAskForTheirItemsOnce() throws Exception {
        RoomScreen.items = null;
        Frames.captureSent();
        new Frames().b(0).send(6101);
        new Frames().b(0).send(6101);
        assertEquals("6016:03", Frames.sent());
        new Frames().b(3).b(1).b(4).s(9).send(6101);
        assertEquals(9, ((Item) RoomScreen.items.elementAt(0)).id);
    }

    @Test
    public void longNamesAreCut() throws Exception {
        Frames.capture();
        new Frames().b(0).b(1).s(4).u("Monkey D. Luffy Jr").s(1).s(38).send(6102);
        assertTrue(Frames.printed().contains("[menu] Friends: Monkey D. Lu... Lv 38"));
    }

    @Test
    public void closingTheGameClosesTheConnection() throws Exception {
        com.silvershield.onepiece.GameMidlet.socket = new java.net.Socket();
        new Frames().send(6114);
        assertNull(com.silvershield.onepiece.GameMidlet.socket);
    }
}
