package client;

import static org.junit.Assert.*;

import org.junit.Test;
import com.silvershield.onepiece.GameMidlet;

public class DataTest extends ClientTest {

   /** One item of the item table: id, owner, type, name. */
   private static Object[] item(int id, int owner, int type, String name) {
      // Every field after the name is the same for each item, so the rows differ only in id,
      // owner, type and name. The fields are in the order the item table frame reads them.
      return new Object[]{s(id), s(5), s(owner), b(type), b(0), name, s(10), s(1),
            b(0), s(1), 100, s(50), 0, b(0), "info", b(1), s(0), b(0),
            b(1), b(5), s(10), b(1), s(8), s(9), b(1), b(2)};
   }

   @Test
   public void dataSections() {
      // Section 25 lands in PotionTable under key 4 and section 18 under key 8. Entries are keyed
      // by their id as a String.
      frame(4002, b(25), s(1), s(30), "Meat", 50);
      frame(4002, b(18), s(1), s(31), "Grog", 80);
      frame(4002, b(5), s(1), s(10), b(0), s(200));
      frame(4002, b(11), b(1), b(3), "Gomu Pistol", b(0), b(1), 100, s(5), b(0));
      frame(4002, b(26), b(2), "Pirate", "Marine");
      frame(4002, b(8), s(1), s(2), s(3));
      assertEquals("Meat", ((ItemEntry) PotionTable.get((byte) 4).get("30")).name);
      assertEquals(80, ((ItemEntry) PotionTable.get((byte) 8).get("31")).value);
      assertEquals(200, ((CharPartData) CharPartData.parts.get("10")).imageId);
      assertEquals("Gomu Pistol", ((Skill) Action.skills.get("3")).name);
      assertTrue(NetworkManager.skillsLoaded && NetworkManager.namesLoaded);
      assertEquals("Marine", Action.names.get("1"));
      assertEquals(3, ServerValues.stepValue);
      // The record holds the section without its section byte: short 1 (2) + short 30 (2) + "Meat"
      // by writeUTF (2 + 4) + int 50 (4) = 14 bytes.
      assertEquals(14, GameMidlet.loadRecord("dataPotion").length);
      assertNotNull(GameMidlet.loadRecord("dataPotionClan"));
      assertNotNull(GameMidlet.loadRecord("dataCharPart"));
   }

   @Test
   public void tableRules() {
      frame(4002, b(22), b(0));
      assertFalse(Game2.showEffects);
      frame(4002, b(21), b(1));
      assertEquals(12, Game2.displayMode);
      frame(4002, b(27), b(1));
      assertTrue(Game2.extraEnabled);
      frame(4002, b(19), b(1), s(4), b(2), s(5), s(6));
      assertEquals(6, Inventory.secondaryIds[1]);
      // The offset is the sent time minus Game.startTime, so startTime + 5000 gives 5000.
      frame(4002, b(17), Game.startTime + 5000L);
      assertEquals(5000L, Game.timeOffset);
   }

   @Test
   public void itemTable() {
      Object[] a = item(100, 3, 2, "Sword");
      Object[] c = item(101, -1, 3, "Crown");
      Object[] h = item(102, 4, 1, "Hat");
      // The frame is two leading bytes, then three item rows of a.length fields each.
      Object[] all = new Object[2 + a.length * 3];
      all[0] = b(3);
      all[1] = b(3);
      System.arraycopy(a, 0, all, 2, a.length);
      System.arraycopy(c, 0, all, 2 + a.length, a.length);
      System.arraycopy(h, 0, all, 2 + 2 * a.length, a.length);
      frame(4002, all);
      assertEquals(3, World.items.size());
      GroundItem first = (GroundItem) World.items.get(0);
      assertEquals("sorted by type", "Hat", first.name);
      assertEquals(2, first.index);
      assertEquals(1, first.options.size());
      assertEquals(2, first.grade);
      assertFalse("a type 3 item needs a higher account level", World.hasNewItem);
      // The reply is one 4001 frame (0x0fa1): a short command, an int length of 2, and two zero
      // bytes.
      assertArrayEquals(new byte[]{0x0f, (byte) 0xa1, 0, 0, 0, 2, 0, 0}, sent.toByteArray());
      playerInit(); // account level 1
      frame(4002, all);
      assertTrue(World.hasNewItem);
   }

   @Test
   public void playerInitAndSecondInit() {
      playerInit();
      assertEquals("[chat] Welcome: Welcome to the Grand Line!\n", screen.toString().replace("\r", ""));
      // Player init writes eight frames of 8 bytes each: a 2-byte command, a 4-byte length and a
      // 2-byte payload.
      assertEquals(8 * 8, sent.size());
      World p = Game2.player;
      assertEquals("Luffy", p.name);
      assertEquals(120, p.hp);
      assertEquals(500, p.money);
      assertEquals(12, p.damage);
      assertEquals(2, p.faction);
      assertEquals(3, World.points);
      assertEquals(5, World.totals[0]);
      assertEquals("Gum Gum", World.spellGroups[0].name);
      assertEquals(10, World.spellGroups[0].needs[0].value);
      assertEquals("125", World.statTexts[0]);
      assertEquals(7, World.specialStat);
      assertEquals("only types up to 4 and from 10 on are kept", 1, p.attributes.size());
      assertNotNull(GameMidlet.loadRecord("name"));
      assertSame(p, Actor.find(1, (byte) 0));
      screen.reset();
      sent.reset();
      // A second 4011 renames the player in place and writes nothing to the wire.
      frame(4011, s(2), "Zoro", 100, 50, 120, 60, s(5), s(10), s(0), s(0), 500, b(1), 12, s(3),
            b(0), b(0), b(1), b(2), b(0), s(3), b(0), b(0));
      assertSame("a second init keeps the player", p, Game2.player);
      assertEquals("Zoro", p.name);
      assertEquals(0, sent.size());
   }
}
