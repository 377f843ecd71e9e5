package app.net;

/** What the message handler reads like the packet handler does: the entries of shop and item lists. */
public class BaseHandler {
    /** The sheet of menu tag icons: images have no counterpart here. */
    public static GameImage menuIcons = BasePacketHandler.iconSheet;

    /** Tag labels of menu entries, by id. */
    public static String[] tags = {"", "New", "Hot", "Sale", "Quest"};

    public static String decodeTag(byte labelId) {
        return labelId >= 0 && labelId < tags.length ? tags[labelId] : "";
    }

    static ItemTemplate readItemEntry(Packet packet, boolean unique, byte type) {
        return PacketHandler.readItemEntry(packet, unique, type);
    }

    static Building readBuilding(Packet packet) {
        return PacketHandler.readBuilding(packet);
    }

    static Potion readSpellEffect(Packet packet, boolean bold) {
        return PacketHandler.readSpellEffect(packet, bold);
    }

    static NpcData readNpcData(Packet packet) {
        return PacketHandler.readNpcData(packet);
    }

    static AnimationData readAnimationData(Packet packet) {
        return PacketHandler.readAnimationData(packet);
    }

    static MapObject readMapObject(Packet packet, byte type) {
        return PacketHandler.readMapObject(packet, type);
    }
}
