package client;

import static org.junit.Assert.*;

import org.junit.Test;

public class EntityTest extends ClientTest {

   @Test
   public void spawnAndQueue() {
      seaKings();
      spawn(4003, 20, 7, 50);
      assertNull("no spawns before the player is in the game", Actor.find(20, (byte) 1));
      playerInit();
      // The last byte, 2, ends up as "+2" in the name, and maxHp comes from the second int, 60.
      frame(4003, s(20), s(7), s(300), s(200), s(3), 50, 60, s(-1), s(-1), b(0), b(2));
      Actor m = Actor.find(20, (byte) 1);
      assertEquals("Sea King +2", m.name);
      assertEquals(60, m.maxHp);
      Effect e = (Effect) Game2.effects.lastElement();
      assertEquals(32, e.id);
      assertEquals(20, e.targetId);
      // Kind 99 has no row in the table that seaKings() loads.
      spawn(4003, 21, 99, 50);
      assertNull("a kind the monster table lacks spawns nothing", Actor.find(21, (byte) 1));
      // A spawn for an id already present replaces the old actor. The old one is marked removed,
      // and the new one starts dying because its hp is 0.
      spawn(4003, 20, 7, 0);
      assertTrue(m.removed);
      assertTrue("spawned dead", Actor.find(20, (byte) 1).dying);
      spawn(4004, 22, 7, 50);
      assertNotNull("the game loop takes the queued spawn", Actor.find(22, (byte) 1));
      assertEquals(0, Game2.packetQueue.size());
   }

   @Test
   public void removeAndDefeat() {
      // kind 8 "Den Den", mode 4: a creature linked to another
      frame(4002, b(15), s(1), s(8), "Den Den", b(4), s(20), b(0));
      playerInit();
      frame(4003, s(20), s(8), s(300), s(200), s(3), 80, 50, s(-1), s(-1), b(0));
      frame(4003, s(21), s(8), s(300), s(200), s(3), 80, 50, s(-1), s(5), b(0));
      frame(4005, s(20));
      frame(4005, s(21));
      assertEquals("a linked creature without link stays as it was", 80, Actor.find(20, (byte) 1).hp);
      assertEquals("one with a link is refreshed", 50, Actor.find(21, (byte) 1).hp);
      Actor m = Actor.find(20, (byte) 1);
      frame(4006, s(1), b(0), s(20), b(1), s(33));
      assertEquals(33, Game2.player.damage);
      assertEquals(0, m.hp);
      assertTrue(m.dying);
      assertSame(Game2.player, m.killer);
      frame(4006, s(1), b(0), s(20), b(1), s(40));
      assertEquals(40, Game2.player.damage);
      // Stats sent to a dying creature leave maxHp at the 50 it spawned with.
      frame(4007, s(20), b(1), 30, 10);
      assertEquals("a dying creature takes no stats", 50, m.maxHp);
   }

   @Test
   public void stats() {
      seaKings();
      playerInit();
      spawn(4003, 20, 7, 50);
      // The creature spawned with 50 hp. When the maximum drops to 30, hp is cut to 30.
      frame(4007, s(20), b(1), 30, 10);
      Actor m = Actor.find(20, (byte) 1);
      assertEquals(30, m.maxHp);
      assertEquals("hp kept within the new maximum", 30, m.hp);
   }

   @Test
   public void xpGains() {
      playerInit();
      screen.reset();
      frame(4008, s(1), s(20), 50);
      frame(4009, s(1), 7);
      // This third gain prints nothing, yet the player's xp ends at 20.
      frame(4008, s(77), s(3), 20);
      assertEquals("[float] 50xp\n[chat] System: +Xp: 50\n[float] 7xp\n[chat] System: +XpSkill: 7\n",
            screen.toString().replace("\r", ""));
      assertEquals(20, Game2.player.xp);
   }
}
