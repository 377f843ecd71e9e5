package game;

import java.io.DataInputStream;

/** What the packet handler shares with its helpers: colours and the readers of composite records. */
public class BaseHandler {
    private static final int[] SERVER_COLORS = {0xFFFFFF, 0x00FF00, 0xFFFF00, 0xFF0000};
    private static final int[] SERVER_COLORS_ALT = {0xC0C0C0, 0x00C0FF, 0xFF8000, 0xFF00FF};

    /** The colour of a server's load (0 free ... 3 full). */
    public static Color colorFor(byte load) {
        return new Color(SERVER_COLORS[Math.max(0, Math.min(load, SERVER_COLORS.length - 1))]);
    }

    /** The colour of a new or special server. */
    public static Color colorAlt(byte load) {
        return new Color(SERVER_COLORS_ALT[Math.max(0, Math.min(load, SERVER_COLORS_ALT.length - 1))]);
    }

    /** A quest: id, target, amount, kind, state, name, its stats, and an extra flag with two values. */
    static Setting readItem(Packet packet) {
        Setting item = null;
        try {
            DataInputStream in = packet.stream();
            item = new Setting(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readByte(), in.readUTF());
            byte count = in.readByte();
            for (int i = 0; i < count; i++) {
                item.stats.addElement(new Stat(in.readByte(), in.readShort()));
            }
            item.extraFlag = in.readByte();
            // two extra values follow when the flag is set; they are skipped
            if (item.extraFlag > 0) {
                in.readShort();
                in.readShort();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /** A worn item: id, name, kind (1 weapon), quality, then its stats. */
    static Item readWeaponDef(Packet packet) {
        Item item = null;
        try {
            DataInputStream in = packet.stream();
            short id = in.readShort();
            String name = in.readUTF();
            item = new Item(in.readByte(), id, (short) 0, (short) 1, (byte) 0, in.readByte());
            item.name = name;
            byte count = in.readByte();
            for (int i = 0; i < count; i++) {
                item.stats.addElement(new Stat(in.readByte(), in.readShort()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
