package client;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import com.silvershield.onepiece.GameMidlet;

/** Shared set-up of the client tests: clean state, captured screen and requests, frames. */
public abstract class ClientTest {
   protected ByteArrayOutputStream screen = new ByteArrayOutputStream();
   protected ByteArrayOutputStream sent = new ByteArrayOutputStream();
   private PrintStream stdout;
   private String recordDir;

   @Before
   public void reset() throws IOException {
      stdout = System.out;
      // Autoflush makes each println reach screen at once.
      System.setOut(new PrintStream(screen, true));
      GameMidlet.out = new DataOutputStream(sent);
      recordDir = GameMidlet.recordDir;
      // A temp file is made and then deleted, only to get a unique, unused path for the record
      // store.
      File dir = File.createTempFile("rms", "");
      dir.delete();
      GameMidlet.recordDir = dir.getPath();
      // These statics persist between tests, so each one is reset before every test.
      Game2.player = null;
      Game2.actors.clear();
      Game2.effects.clear();
      Game2.texts.clear();
      Game2.packetQueue.clear();
      Game2.showEffects = true;
      Game2.displayMode = 0;
      Game2.extraEnabled = false;
      Config2.portals = new short[0][];
      Config2.skillIds = new short[0];
      Config2.requirements = new byte[0];
      Config2.itemMap.clear();
      Config2.mapNames.clear();
      Inventory.primaryIds = new short[0];
      Inventory.secondaryIds = new short[0];
      Game.chat.messages.clear();
      Session.connected = false;
      World.accountLevel = 0;
      NpcInfo.table.clear();
   }

   @After
   public void restore() {
      System.setOut(stdout);
      // out is set to null, not back to any earlier stream.
      GameMidlet.out = null;
      GameMidlet.recordDir = recordDir;
   }

   /** Passes one frame, its fields written by type, through GameMidlet's per-frame method. */
   protected static void frame(int command, Object... fields) {
      try {
         // IOException is rethrown unchecked, so callers need not declare it.
         GameMidlet.handleFrame(command, GameMidlet.payload(fields));
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
   }

   protected static Byte b(int v) {
      // The cast keeps only the low 8 bits: b(200) gives -56.
      return Byte.valueOf((byte) v);
   }

   protected static Short s(int v) {
      return Short.valueOf((short) v);
   }

   /** The monster table with one kind: 7 "Sea King", height 40, with a spawn effect. */
   protected static void seaKings() {
      frame(4002, b(15), s(1), s(7), "Sea King", b(1), s(40), b(1));
   }

   /** Spawns (4003) or queues (4004) a Sea King of the given id at x 300. */
   protected static void spawn(int command, int id, int kind, int hp) {
      // hp and 50 are passed as Integers, so they are written as ints, unlike the Short fields.
      frame(command, s(id), s(kind), s(300), s(200), s(3), hp, 50, s(-1), s(-1), b(0));
   }

   /** The player Luffy, id 1, arrives (4011). */
   protected static void playerInit() {
      frame(4011, s(1), "Luffy", 100, 50, 120, 60, s(5), s(10), s(0), s(0), 500, b(1), 12, s(3),
            b(0), b(0), b(1), b(2), b(1), "Gum Gum", s(1), s(100), b(1), b(1), 10, s(3),
            b(2), b(4), b(5), b(1), b(0), b(2), b(5), 125, b(25), 7);
   }
}
