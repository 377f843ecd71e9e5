package game;

import java.io.DataInputStream;

/** What the packet handler shares with its helpers: colours and the readers of composite records. */
public class BaseHandler {
    /** The input style of number fields. */
    public static int inputStyle = 2;

    /** The colour of a server's name: highlighted when its flag is set. */
    public static Color colorFor(byte flag) {
        return flag == 1 ? Color.highlight : Color.normal;
    }

    /** The colour of a new or special server's name: an alert when its flag is set. */
    public static Color colorAlt(byte flag) {
        return flag == 1 ? Colors.alert : Color.normal;
    }

    /** A quest: id, target, amount, kind, state, name, its stats, and an extra flag with two values. */
    static Setting readItem(PacketReader packet) {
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
    static Item readWeaponDef(PacketReader packet) {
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

    /** An item of a potion table (kind 4 or 8): id and count, named from its table. */
    static Item readItemEntry(PacketReader packet, boolean unique, byte kind) {
        Item item = null;
        try {
            short id = packet.stream().readShort();
            item = new Item(kind, id, (short) 0, packet.stream().readShort(), (byte) 0, (byte) 0);
            ItemTemplate t = ItemTemplate.byId(id);
            if (t != null) {
                item.name = t.name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /** An effect on a character (kind 7): id and level. */
    static Item readSpellEffect(PacketReader packet, boolean bold) {
        Item item = null;
        try {
            item = new Item((byte) 7, packet.stream().readByte(), (short) 0, packet.stream().readShort(), (byte) 0, (byte) 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /** A building (kind 3): id, name, category and count. */
    static Item readBuilding(PacketReader packet) {
        Item item = null;
        try {
            short id = packet.stream().readShort();
            String name = packet.stream().readUTF();
            item = new Item((byte) 3, id, packet.stream().readByte(), packet.stream().readShort(), (byte) 0, (byte) 0);
            item.name = name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /** One record of a list by kind: 4 and 8 potions, 7 effects, else buildings (kind 3). */
    private static Item readEntry(PacketReader packet, byte kind) {
        if (kind == 4 || kind == 8) {
            return readItemEntry(packet, false, kind);
        }
        if (kind == 7) {
            return readSpellEffect(packet, false);
        }
        return readBuilding(packet);
    }

    /** Changes an item list: 0 all of a kind anew, 1 one added or replaced, 2 one removed. */
    void handleUpdate(PacketReader packet, ItemList list, byte listKind) {
        try {
            byte action = packet.stream().readByte();
            byte kind = packet.stream().readByte();
            if (action == 0) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (((Item) list.get(i)).kind == kind) {
                        list.remove(i);
                    }
                }
                byte count = packet.stream().readByte();
                for (int i = 0; i < count; i++) {
                    Item item = readEntry(packet, kind);
                    if (item != null) {
                        list.add(item);
                    }
                }
            } else if (action == 1) {
                Item item = readEntry(packet, kind);
                if (item == null) {
                    return;
                }
                Item existing = Item.find(item.kind, item.id, list);
                if (existing == null) {
                    list.add(item);
                } else {
                    list.set(item, list.indexOf(existing));
                }
            } else if (action == 2) {
                Item removed = Item.find(kind, packet.stream().readShort(), list);
                if (removed != null) {
                    list.remove(removed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True when the area is entered through a door the player walks to first. */
    static boolean tryTeleport(int id) {
        if (World.teleports != null) {
            for (int i = 0; i < World.teleports.length; i++) {
                if (World.teleports[i][1] == id && World.teleports[i][0] == Client.location.previousAreaId) {
                    Game.player.moveTo((byte) (World.teleports[i][2] - 1), (int) World.teleports[i][3], (int) World.teleports[i][4]);
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    static boolean isSpecialLocation() {
        short id = Client.location.areaId;
        return id == 58 || id == 59 || id == 109 || id == 119 || id == 120 || id == 121 || id == 123;
    }

    /** The sea view: the ship starts on the water line, going down or up. */
    static void initMapView(boolean descending) {
        AreaInfo.descending = descending;
        if (descending) {
            AreaInfo.waterLine = Display.height / 5 * 3;
            AreaInfo.speed = 8;
            Game.player.posX = 0;
            Game.player.posY = (short) (AreaInfo.waterLine + 20);
        } else {
            AreaInfo.waterLine = Display.height / 5 << 2;
            AreaInfo.speed = 6;
            Game.player.posX = (short) (Display.width / 3);
            Game.player.posY = (short) AreaInfo.waterLine;
        }
        Game.player.direction = 2;
        Game.player.vehicle = new Vehicle(Game.player.vehicleType, Game.player.posX, Game.player.posY, 0, (byte) Game.player.direction);
    }
}
