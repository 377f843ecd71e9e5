package protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import com.silvershield.onepiece.GameMidlet;

/** Builds frames for the tests, sends them through GameMidlet, and resets the package's state. */
final class Frames {
    /** Passes one frame through GameMidlet; returns what it printed. */
    static String send(int command, Object... fields) throws IOException {
        // System.out is restored in finally, so a handler that throws cannot leave later tests
        // printing into this buffer.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            GameMidlet.handleFrame(command, GameMidlet.payload(fields));
        } finally {
            System.setOut(old);
        }
        // Carriage returns are dropped so the expected strings can use "\n" on platforms where
        // println writes "\r\n".
        return out.toString().replace("\r", "");
    }

    /**
     * The cast keeps only the low byte (b(-1) and b(255) give the same value). The Byte box is
     * what tells a byte field apart from the bare int fields the tests pass.
     */
    static Byte b(int v) {
        return Byte.valueOf((byte) v);
    }

    static Short s(int v) {
        return Short.valueOf((short) v);
    }

    /**
     * Handlers write static state, so each test starts from here. The player at (100, 100) in the
     * actor list is the origin the placement tests measure against.
     */
    static void reset() {
        Game2.actors = new ObjectList();
        Game2.player = new Actor();
        Game2.player.x = 100;
        Game2.player.y = 100;
        Game2.actors.add(Game2.player);
        Game.pendingMenu = null;
        Game.pendingDialog = null;
        Game.menuText = null;
        Game.menuLocked = false;
        Game.menuNpcId = 0;
        Game2.floatText = null;
        GameState.listChanged = false;
        Panel.dirty = false;
        World.inventory = new ObjectList();
        World.storage = new ObjectList();
        World.rage = 0;
        World.pk = 0;
        World.rank = 0;
        World.rankProgress = 0;
        World.title = 0;
        World.titleProgress = 0;
        World.inventoryCapacity = 0;
        World.storageCapacity = 0;
        World.inventoryFull = false;
        ChatLog.flashTimer = 0;
        Item.pendingItems = new ObjectList();
        SkillRegistry.skills = new Skill[0];
    }

    /** A placed option of kind 5 with id 7, template 30, named Gold Coin, at the player's spot. */
    static DialogOption placeCoin() throws IOException {
        send(7003, b(1), s(7), b(5), s(30), b(0), "Gold Coin", s(0), b(0), s(0));
        return (DialogOption) Actor.find(7, (byte) 5);
    }
}
