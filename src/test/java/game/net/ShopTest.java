package game.net;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;
import org.junit.Before;
import org.junit.Test;

// Family D: unit actions, hp, loading texts, player info, coins, battle state, shop and rewards.
public class ShopTest {
    @Before
    public void reset() {
        GameState.player = new Config();
        GameState.player.id = 3;
        GameState.player.hp = 50;
        GameState.objects.removeAllElements();
        GameState.objects.addElement(GameState.player);
        Login.finished = false;
        Client.busy = false;
        ShopScreen.instance = null;
        GameData.items.removeAllElements();
    }

    @Test
    public void hpLoadingInfoBattleAndShopJob() throws Exception {
        Frames.capture();
        new Frames().s(3).b(0).i(70).i(100).s(-1).s(0).send(6040);
        new Frames().u("map").s(40).send(6042);
        new Frames().u("Sanji").i(90).i(40).i(80).i(30).s(12).s(8).s(1).s(2).s(-1).b(0).b(0).s(0).b(1).send(6044);
        new Frames().i(77).send(6046);
        new Frames().b(1).b(0).send(6047);
        new Frames().b(1).u("Upgrade?").i(100).s(5).s(9).send(6048);
        new Frames().b(1).b(2).u("Inventory full").send(6050);
        String out = Frames.printed();
        assertTrue(out, out.contains("[float] +20"));
        assertEquals(70, GameState.player.hp);
        assertTrue(out, out.contains("[loading] Loading the map"));
        assertEquals(40, Progress.values[0]);
        assertTrue(out, out.contains("[info] Sanji HP 80/90 MP 30/40 ATK 12 DEF 8"));
        assertEquals(77, GameState.player.coins);
        assertTrue(out, out.contains("[battle] The battle begins!"));
        assertTrue(out, out.contains("[menu] Upgrade?: 100 | 5 | Close"));
        assertTrue(out, out.contains("[message] Inventory full"));
    }

    @Test
    public void upgradeSlotsAndCharms() throws Exception {
        Item stone = new Item((byte) 7, "Stone", 3, (short) 1, (byte) 1, "");
        stone.id = 30;
        stone.grade = 4;
        GameData.items.addElement(stone);
        new Frames().b(5).b(1).s(30).send(6048);
        assertEquals("Stone", ShopScreen.slots[1].name);
        assertEquals(10, ShopScreen.bonus);
        new Frames().b(5).b(0).s(30).send(6048);
        assertNull(ShopScreen.slots[1]);
        assertEquals(1, ShopScreen.bonus);
    }

    @Test
    public void rewardsComeFromTheRegistry() throws Exception {
        ItemTemplate gem = new ItemTemplate((byte) 7, (short) 8, (short) 0, "Gem", 0);
        Item.registry.put("8", gem);
        Frames.capture();
        new Frames().b(1).b(1).u("").s(8).b(7).s(2).send(6050);
        assertTrue(Frames.printed().contains("[reward] You won Gem x2"));
        assertEquals(1, RewardScreen.instance.special);
    }

    @Test
    public void battleStateIgnoredOnceOver() throws Exception {
        new Frames().b(9).b(0).send(6047);
        assertTrue(Login.finished);
        new Frames().b(1).b(0).send(6047);
        assertEquals(9, Game.battleState.state);
        new Frames().b(-1).b(0).send(6047);
        assertNotNull(Game.battleState);
    }

    @Test
    public void unitSkillsAndPackedData() throws Exception {
        new Frames().s(3).b(0).s(12).s(1).b(5).s(2).s(4).b(1).s(10).s(20).send(6039);
        assertEquals(0, GameState.player.skill.effect);
        assertEquals(20, ((Point) GameState.player.skill.area.elementAt(0)).y);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        GZIPOutputStream z = new GZIPOutputStream(packed);
        z.write(new byte[]{0, 1, 0, 5, 0, 3, 'R', 'u', 'm'});
        z.close();
        new Frames().x(packed.toByteArray()).send(6045);
        assertEquals("Rum", DataLoader.table.get(5));
    }
}
