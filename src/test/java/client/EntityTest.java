package client;

import static org.junit.Assert.*;

import org.junit.Test;

public class EntityTest extends ClientTest {

   @Test
   public void actionLeavesAnotherPlayer() {
      playerInit();
      Actor a = other(5, 400);
      frame(4001, s(5), b(1));
      assertTrue(a.removed);
      assertEquals(8, a.state);
      assertEquals(31, ((Effect) Game2.effects.lastElement()).id);
   }

   @Test
   public void actionRules() {
      playerInit();
      Game.map.width = 1000;
      Game.map.id = 1;
      Actor edge = other(5, 950);
      frame(4001, s(5), b(2));
      assertEquals(10, edge.state);
      assertEquals(1000, edge.targetX);
      frame(4001, s(5), b(1));
      assertEquals("a second action for a leaving actor changes nothing", 10, edge.state);
      frame(4001, s(1), b(1));
      assertEquals(0, Game2.player.state);
      // through a portal of map 1: way out 2, y 150 on the other side
      frame(4002, b(13), b(1), s(1), s(0), s(3), s(0), s(150), s(0));
      Actor p = other(6, 500);
      MapObject door = new MapObject();
      door.id = 6;
      door.x = 520;
      Game2.mapObjects.add(door);
      frame(4001, s(6), b(3));
      assertEquals(80, p.state);
      assertEquals(2, p.facing);
      assertEquals(520, p.targetX);
      assertEquals(150, p.targetY);
      Game2.mapObjects.clear();
      Game.lowSpec = true;
      other(7, 500);
      frame(4001, s(7), b(1));
      assertNull(Actor.find(7, (byte) 0));
   }

   @Test
   public void spawnAndQueue() {
      seaKings();
      spawn(4003, 20, 7, 50);
      assertNull("no spawns before the player is in the game", Actor.find(20, (byte) 1));
      playerInit();
      frame(4003, s(20), s(7), s(300), s(200), s(3), 50, 60, s(-1), s(-1), b(0), b(2));
      Actor m = Actor.find(20, (byte) 1);
      assertEquals("Sea King +2", m.name);
      assertEquals(60, m.maxHp);
      Effect e = (Effect) Game2.effects.lastElement();
      assertEquals(32, e.id);
      assertEquals(20, e.targetId);
      spawn(4003, 21, 99, 50);
      assertNull("a kind the monster table lacks spawns nothing", Actor.find(21, (byte) 1));
      spawn(4003, 20, 7, 0);
      assertTrue(m.removed);
      assertTrue("spawned dead", Actor.find(20, (byte) 1).dying);
      spawn(4004, 22, 7, 50);
      assertNotNull("the game loop takes the queued spawn", Actor.find(22, (byte) 1));
      assertEquals(0, Game2.packetQueue.size());
   }

   @Test
   public void queueDropsWhenLowSpec() {
      seaKings();
      playerInit();
      Game.lowSpec = true;
      for (int i = 0; i < 22; i++) {
         Game2.packetQueue.add(new PacketReader(new byte[0]));
      }
      spawn(4004, 30, 7, 50);
      assertEquals("one dropped, one added, one taken", 21, Game2.packetQueue.size());
   }

   @Test
   public void removeAndLink() {
      seaKings();
      playerInit();
      spawn(4003, 20, 7, 50);
      PlayerLookup m = (PlayerLookup) Actor.find(20, (byte) 1);
      m.moving = true;
      m.target = Game2.player;
      m.attachment = Game2.player;
      frame(4005, s(20));
      assertFalse(m.moving);
      assertNull(m.target);
      assertNull(m.attachment);
      m.mode = 4;
      m.moving = true;
      frame(4005, s(20));
      assertTrue("a linked creature without link stays", m.moving);
      frame(4006, s(1), b(0), s(20), b(1), s(33));
      assertEquals(33, Game2.player.damage);
      assertEquals(0, m.hp);
      assertTrue(m.dying);
      assertSame(Game2.player, m.killer);
      frame(4006, s(1), b(0), s(20), b(1), s(40));
      assertEquals(40, Game2.player.damage);
   }

   @Test
   public void stats() {
      seaKings();
      playerInit();
      spawn(4003, 20, 7, 50);
      frame(4007, s(20), b(1), 30, 10);
      Actor m = Actor.find(20, (byte) 1);
      assertEquals(30, m.maxHp);
      assertEquals("hp kept within the new maximum", 30, m.hp);
      m.dying = true;
      frame(4007, s(20), b(1), 80, 10);
      assertEquals(30, m.maxHp);
   }

   @Test
   public void xpGains() {
      playerInit();
      screen.reset();
      frame(4008, s(1), s(20), 50);
      frame(4009, s(1), 7);
      assertEquals("[float] 50xp\n[chat] System: +Xp: 50\n[float] 7xp\n[chat] System: +XpSkill: 7\n",
            screen.toString().replace("\r", ""));
      assertEquals(20, Game2.player.xp);
   }

   @Test
   public void xpRules() {
      playerInit();
      Game2.player.level = 100;
      Game2.logXp = false;
      Actor a = other(5, 400);
      screen.reset();
      frame(4008, s(1), s(9), 50);
      assertEquals(9, Game2.player.bonusXp);
      frame(4008, s(5), s(3), 20);
      assertEquals(3, a.xp);
      Game.lowSpec = true;
      frame(4009, s(5), 4);
      frame(4008, s(77), s(3), 20);
      assertEquals("[float] 50xp\n[float] 20xp\n", screen.toString().replace("\r", ""));
   }
}
