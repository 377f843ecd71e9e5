package protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import com.silvershield.onepiece.GameMidlet;

/** Builds frames for the tests, sends them through GameMidlet, and resets the package's state. */
final class Frames {
    /** Passes one frame through GameMidlet; returns what it printed. */
    static String send(int command, Object... fields) throws IOException {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            GameMidlet.handleFrame(command, GameMidlet.payload(fields));
        } finally {
            System.setOut(old);
        }
        return out.toString().replace("\r", "");
    }

    static Byte b(int v) {
        return Byte.valueOf((byte) v);
    }

    static Short s(int v) {
        return Short.valueOf((short) v);
    }

    static void reset() {
        Game2.actors = new ObjectList();
        Game2.groups = new ObjectList();
        Game2.player = new Actor();
        Game2.player.x = 100;
        Game2.player.y = 100;
        Game2.actors.add(Game2.player);
        Game2.mode = 0;
        Game.currentScreen = Game.mapScreen;
        Game.pendingMenu = null;
        Game.pendingDialog = null;
        Game.ownHitsOnly = false;
        World.inventory = new ObjectList();
        World.storage = new ObjectList();
        World.quests = new ObjectList();
        World.rage = 0;
        World.rank = 0;
        World.title = 0;
        ChatLog.flashTimer = 0;
        Config2.stage = 0;
        for (int i = 0; i < World.slots.length; i++) {
            for (int z = 0; z < World.slots[i].length; z++) {
                World.slots[i][z].item = null;
            }
        }
    }

    /** A placed option of kind 5 with id 7, template 30, named Gold Coin, at the player's spot. */
    static DialogOption placeCoin() throws IOException {
        send(7003, b(1), s(7), b(5), s(30), b(0), "Gold Coin", s(0), b(0), s(0));
        return (DialogOption) Actor.find(7, (byte) 5);
    }

    /** An active quest of this priority, with an objective of kind 2 for template 30. */
    static MapNames quest(int priority, int progress, int required) {
        QuestEntry q = new QuestEntry();
        q.status = 1;
        q.priority = (byte) priority;
        MapNames m = new MapNames();
        m.kind = 2;
        m.targetId = 30;
        m.progress = progress;
        m.required = required;
        q.objectives.add(m);
        World.quests.add(q);
        return m;
    }
}
