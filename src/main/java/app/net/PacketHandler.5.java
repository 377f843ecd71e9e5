package app.net;

import app.net.com.silvershield.onepiece.GameMidlet;
import java.io.DataInputStream;

public final class PacketHandler extends BasePacketHandler {

	public short flag2 = 0;
    private static short auxCount;
    public static int globalCounter;

    public final void handleCharWearing(Packet packet) {
        Actor ch = null;
        try {
        	short nickid = packet.reader().readShort();
        	byte sex = packet.reader().readByte();
            ch = Actor.find((int) nickid, sex);
            if(ch == null) {
            	return;
            }
        	String nick = ch.name;
			String str2 = "update charwearing name=";
			StringBuffer buffer = new StringBuffer(str2);
			String str3 = nick;
			buffer.append(str3);
            str2 = buffer.toString();
            ch.setX(packet.reader().readShort());
            ch.setY(packet.reader().readShort());
            byte equipcount = packet.reader().readByte();
			short[] equips = new short[equipcount];
            for (int k = 0; k < equips.length; ++k) {
            	equips[k] = -1;
            }
            for (int i = 0; i < equipcount; ++i) {
            	byte equiptype = packet.reader().readByte();
                if(equiptype == 1) {
                	if(ch == Game.localPlayer) {
                		Item itemEquip  = PacketHandler.readItem(packet);
	                    Game.localPlayer.inventory.put(new StringBuffer().append(i).toString(), itemEquip);
	                    if (itemEquip.type == 1) {
	                        Game.localPlayer.weaponId = itemEquip.id;
	                    }
                	}
                }
                
                equips[i] = packet.reader().readShort();
            }
            if (sex == 1) {
                ch.setSlotsB(equips);
            }
            else {
                ch.setSlots(equips);
            }
            if(ch == Game.localPlayer) {
            	if(Client.state  == Client.mainScreen) {
            		for(int i = 0; i < Client.mainScreen.list.size(); i++) {
            			Npc npc = (Npc) Client.mainScreen.list.get(i);
            			npc.refresh();
            		}
            	}
            	Panel.visible = true;
            	ChatWindow.update(false);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void handleDataBlock(final Packet packet) {
        try {
            byte ndx = 0;
            byte[] data = null;
            ndx = packet.reader().readByte();
            final short len = packet.reader().readShort();
            if (len > 0) {
                data = new byte[len];
                for (int i = 0; i < data.length; ++i) {
                    data[i] = packet.reader().readByte();
                }
            }
            Client.dataLoader.load(ndx, data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static short loadedItemCount;
    public final void handleObjectUpdate(final Packet packet) {
        Building item = null;
        try {
            final byte action = packet.reader().readByte();
            if (action == 0 || action == 1) {
                item = PacketHandler.readBuilding(packet);
                if (item == null) {
                    return;
                }
                if (action == 0) {
                    final Effect2 a1 = new Effect2();
                    a1.setEffect(item);
                    Client.addEffect(a1);
                }
                else if (action == 1) {
                    final Item item2 = Building.findById(item.objectId);
                    if (item2 != null) {
                        item.slot = item2.slot;
                        GameData.objects.insert(item, GameData.objects.indexOf(item2));
                    }
                    else {
                    	item.slot = PacketHandler.loadedItemCount;
                        PacketHandler.loadedItemCount++;
                        GameData.objects.add(item);
                    }
                    GameData.objects = Item.sort(GameData.objects);
                }
                if (action == 1) {
                    if (item.kind == 1) {
                        if (item.level == 1) {
                            boolean exist = false;
                            for (int j = 0; j < GameData.tiles[0].length && !exist; ++j) {
                                Tile tile = GameData.tiles[GameData.currentLayer][j];
                                if (tile.item == null) {
                                    final SlotEntry a2 = new SlotEntry(item.objectId, (short)(-1));
                                    a2.owner = item.slot;
                                    a2.count = item.level2;
                                    a2.flag = (item.kind == 2);
                                    GameData.place(j, a2, null);
                                    exist = true;
                                }
                            }
                        }
                        else if (item.level > 1) {
                            final Quest q = Building.findQuest(item.level2);
                            ColorSet color = null;
                            if (q != null && q.item != null) {
                                color = new ColorSet(q.item.name, Palette.getColor(q.item.name), Palette.getColor2(q.item.name));
                            }
                            Game.showFloatingText(Strings.objectNotice, Game.localPlayer.x, Game.localPlayer.y - Game.localPlayer.height, (byte)2, color, 0);
                        }
                    }
                    GameData.refresh();
                }
                // Keep the pending flag set while any object is still unplaced and not expired
                if (GameData.hasPending) {
                	GameData.hasPending = false;
                    for (int i = 0; i < GameData.objects.size(); ++i) {
                        final Building obj = (Building) GameData.objects.get(i);
                        if (obj.level == -1 && (obj.kind != 3 || Timer.value < GameData.expiryTime)) {
                        	GameData.hasPending = true;
                            break;
                        }
                    }
                }
                else if (item.level == -1) {
                	GameData.hasPending = true;
                }
            }
            if (action == 2) {
                final short id = packet.reader().readShort();
                item = Building.findById(id);
                if (item != null) {
                    item.state = packet.reader().readShort();
                }
            }
            if (action == 3) {
                final short id = packet.reader().readShort();
                item = Building.findById(id);
                for (int i = 0; i < GameData.tiles.length; ++i) {
                    for (int j = 0; j < GameData.tiles[i].length; ++j) {
                        final Tile tile2 = GameData.tiles[i][j];
                        if (tile2.item != null && tile2.item.targetId == id) {
                            tile2.item = null;
                        }
                    }
                }
                GameData.objects.remove(item);
                GameData.refresh();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void handleListUpdate(final Packet packet) {
        short roomid = 0;
        String s = "";
        try {
            final byte state = packet.reader().readByte();
            if (state == 0) {
                roomid = packet.reader().readShort();
                s = packet.reader().readUTF();
                Effect.add(roomid, (byte)0, s, Strings.listEntryTitle, 0, 0);
            }
            else if (state == 1) {
                final int roomid2 = packet.reader().readInt();
                for (int i = 0; i < GameData.entries.size(); ++i) {
                    final Effect u = (Effect) GameData.entries.get(i);
                    if (u.key == roomid2) {
                        GameData.entries.remove(u);
                        break;
                    }
                }
            }
            else if (state == 2) {
                final ObjectList temp = new ObjectList();
                final byte lentemp = packet.reader().readByte();
                for (int j = 0; j < lentemp; ++j) {
                    final Effect u2 = PacketHandler.readEntity(packet);
                    if (u2 != null) {
                        temp.add(u2);
                    }
                }
                GameData.entries = temp;
                ListScreen.active = true;
                ListScreen.current().items = GameData.entries;
                ListScreen.current().refresh();
                if (!ListFlags.skipShow) {
                    ListScreen.current().show(Client.screen);
                }
                ListFlags.skipShow = false;
            }
            else if (state == 3) {
                final Effect f = PacketHandler.readEntity(packet);
                if (f == null) {
                    return;
                }
                GameData.entries.add(f);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void handleWindowOpen(final Packet packet) {
        Effect a = null;
        ObjectList list = null;
        byte id = 0;
        byte kindWindow = 0;
        String info = "";
        byte count = 0;
        try {
            kindWindow = packet.reader().readByte();
            info = packet.reader().readUTF();
            id = packet.reader().readByte();
            list = new ObjectList();
            count = packet.reader().readByte();
            for (int i = 0; i < count; ++i) {
                a = null;
                if (Window.isSpecial(kindWindow)) {
                    a = PacketHandler.readEntitySimple(packet);
                }
                else if (kindWindow == 9) {
                    a = PacketHandler.readEntityDetailed(packet);
                }
                else {
                    a = PacketHandler.readEntity(packet);
                }
                if (a != null) {
                    list.add(a);
                }
            }
            if (kindWindow == 2) {
                Window2.current = new Window2(kindWindow, list, info, id);
                Window2.current.show(Client.screen);
                Window2.current.active = false;
            }
            else if (kindWindow == 9) {
                (Window3.current = new Window3(list, (byte)0, (byte)0)).show(Client.screen);
            }
            else {
                Window.current = new Window(kindWindow, list, info, id);
                Window.current.show(Client.screen);
                Window.current.active = false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static Effect readEntity(final Packet packet) {
        Effect u = null;
        try {
            final int roomid = packet.reader().readInt();
            u = new Effect(roomid);
            u.name = packet.reader().readUTF();
            if (u.name.compareTo(Game.localPlayer.name) == 0) {
                u.isSelf = true;
            }
            u.level = packet.reader().readShort();
            u.posX = packet.reader().readShort();
            u.posY = packet.reader().readShort();
            u.mapId = packet.reader().readShort();
            u.state = packet.reader().readByte();
            u.info = packet.reader().readUTF();
            u.iconId = packet.reader().readShort();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return u;
    }
    
    private static Effect readEntityDetailed(final Packet packet) {
        Effect u = null;
        try {
            final int key = packet.reader().readInt();
            u = new Effect(key);
            u.name = packet.reader().readUTF();
            if (u.name.compareTo(Game.localPlayer.name) == 0) {
                u.isSelf = true;
            }
            final short posX = packet.reader().readShort();
            final short posY = packet.reader().readShort();
            final short hair = packet.reader().readShort();
            final short head = packet.reader().readShort();
            final short body = packet.reader().readShort();
            final short leg = packet.reader().readShort();
            u.actor = new Actor();
            u.actor.setX(posX);
            u.actor.setY(posY);
            u.actor.hairId = hair;
            u.actor.headId = head;
            u.actor.bodyId = body;
            u.actor.legId = leg;
            u.actor.power = packet.reader().readInt();
            u.actor.score = packet.reader().readInt();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return u;
    }
    
    private static Effect readEntitySimple(final Packet packet) {
        Effect u = null;
        try {
            final short roomid = packet.reader().readShort();
            u = new Effect(roomid);
            u.name = GameMidlet.convertText(packet.reader().readUTF());
            u.info = packet.reader().readUTF();
            u.amount = packet.reader().readShort();
            u.iconId = packet.reader().readShort();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return u;
    }
    
    public static void handleServerInfo(final Packet packet) {
        byte isSelf = 0;
        String nick = "";
        byte chatType = 0;
        try {
            chatType = packet.reader().readByte();
            nick = GameMidlet.convertText(packet.reader().readUTF());
            isSelf = packet.reader().readByte();
            final ServerInfo info = new ServerInfo(nick, chatType);
            Colors c = null;
            if (chatType == 0) {
                c = BasePacketHandler.getColors(isSelf);
            }
            if (chatType == 1) {
                c = BasePacketHandler.getColorsAlt(isSelf);
            }
            info.setColors(c);
            try {
                final short wx = packet.reader().readShort();
                info.serverId = wx;
            }
            catch (Exception ex) {}
            Chat.addInfo(info);
            final String str = "vao day info server ";
            new StringBuffer(String.valueOf(str)).append("info=").append(nick).toString();
        }
        catch (Exception e) {}
    }
    
    public static void handleDataLoad(final Packet packet) {
        short verDataMon = 0;
        short verDataPotion = 0;
        short verDataUpgrade = 0;
        short verDataItemClan = 0;
        short verDataAttri = 0;
        short verDataNameMap = 0;
        short verDataNamePotionquest = 0;
        short verImageDataSave = 0;
        try {
            // Each table is requested again when its version differs, else loaded from the local store
            verDataMon = packet.reader().readShort();
            verDataPotion = packet.reader().readShort();
            if (!Client.dataCached) {
                if (verDataMon != Sound.verMon) {
                    Sound.get().play((byte)15);
                }
                else {
                    final DataInputStream dis = DataLoader.open("dataMon");
                    Monster.load(dis, false);
                }
                if (verDataPotion != Sound.verPotion) {
                    Sound.get().play((byte)25);
                }
                else {
                    final DataInputStream dis = DataLoader.open("dataPotion");
                    ItemTemplate.load(dis, false, (byte)4);
                }
            }
            else {
                Settings.monsterDataSkipped = true;
            }
            verDataAttri = packet.reader().readShort();
            if (verDataAttri != Sound.verAttri) {
                Sound.get().play((byte)2);
            }
            else {
                final DataInputStream dis = DataLoader.open("dataAttri");
                Item.loadAttributes(dis, false);
            }
            packet.reader().readShort();
            verDataNameMap = packet.reader().readShort();
            if (verDataNameMap != Sound.verNameMap) {
                Sound.get().play((byte)6);
            }
            else {
                final DataInputStream dis = DataLoader.open("dataNameMap");
                MapNames.load(dis, false);
            }
            verDataNamePotionquest = packet.reader().readShort();
            if (verDataNamePotionquest != Sound.verPotionQuest) {
                Sound.get().play((byte)7);
            }
            else {
                final DataInputStream dis = DataLoader.open("dataNamePotionquest");
                PotionQuestNames.load(dis, false);
            }
            packet.reader().readShort();
            verImageDataSave = packet.reader().readShort();
            if (verImageDataSave != Sound.verImage) {
                if (Sound.verImage != -1) {
                    GameMidlet.clearSavedImages();
                }
                Sound.verImage = verImageDataSave;
                DataLoader.save(verImageDataSave, "VerdataImageSave");
            }
            verDataUpgrade = packet.reader().readShort();
            if (verDataUpgrade != Sound.verUpgrade) {
                Sound.get().play((byte)12);
            }
            else {
                final DataInputStream dis = DataLoader.open("dataUpgradeSave");
                Upgrade.load(dis, false);
            }
            verDataItemClan = packet.reader().readShort();
            if (verDataItemClan != Sound.verPotionClan) {
                Sound.get().play((byte)18);
            }
            else {
                final DataInputStream dis = DataLoader.open("dataPotionClan");
                ItemTemplate.load(dis, false, (byte)8);
            }
            Loader.dataReady = true;
            Client.onDataLoaded();
            if (Client.state == Client.loginScreen) {
                Client.loginScreen.submit(false, (byte)0, Client.loginScreen.firstField.getText(), Client.loginScreen.secondField.getText());
            }
            else if (Client.state == Client.selectScreen) {
                SelectView.show(true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void handleDialog(final Packet packet) {
        byte id = 0;
        String info1 = "";
        String info2 = "";
        byte count = 0;
        short questId = -1;
        try {
            id = packet.reader().readByte();
            if (id == 21) {
                questId = packet.reader().readShort();
            }
            info1 = packet.reader().readUTF();
            info2 = packet.reader().readUTF();
            count = packet.reader().readByte();
            final Menu[] menus = new Menu[count];
            int i = 0;
            byte value = 0;
            while (i < count) {
                value = packet.reader().readByte();
                final String text = packet.reader().readUTF();
                final short param = packet.reader().readShort();
                final int count2 = packet.reader().readInt();
                final byte status = packet.reader().readByte();
                menus[i] = new Menu((short)i, value, text, 0, 0, param, status);
                menus[i].amount = count2;
                ++i;
            }
            Menu menu = null;
            final Dialog dialog = new Dialog();
            if (id == 23) {
                menu = new Menu((short)(-1), (byte)4, Strings.menuTitle, Game.localPlayer.x, Game.localPlayer.y, (short)325, (byte)4);
                menu.subMenus = menus;
                Game.showMenu(menu);
            }
            else {
                if (id == 24) {
                    menu = new Menu((short)(-1), (byte)4, Strings.menuTitle, Game.localPlayer.x, Game.localPlayer.y, (short)326, (byte)4);
                    menu.subMenus = menus;
                    Game.showMenu(menu);
                    return;
                }
                if (id == 22) {
                    dialog.setup(id, info1, info2, menus, questId, Game.localPlayer);
                    Client.pendingDialog = dialog;
                }
                else {
                    dialog.setup(id, info1, info2, menus, questId);
                    Client.show(dialog);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void handleSystemMessage(final Packet packet) {
        short roomid = 0;
        byte type = 0;
        String str = "";
        short time = 0;
        try {
            type = packet.reader().readByte();
            if (type == 0) {
                roomid = packet.reader().readShort();
                str = packet.reader().readUTF();
                time = packet.reader().readShort();
                byte msg = 0;
                if (packet.reader().available() > 0) {
                    msg = packet.reader().readByte();
                }
                Effect.add(roomid, (byte)3, str, Strings.systemTitle, time, msg);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void handleBattleUpdate(final Packet packet) {
        byte id = 0;
        byte state = 0;
        short battleId = 0;
        short playerid = 0;
        byte type = 0;
        short battleType = 0;
        short amount = 0;
        int time = 0;
        byte sex = 0;
        byte count = 0;
        try {
            id = packet.reader().readByte();
            battleId = packet.reader().readShort();
            playerid = packet.reader().readShort();
            type = packet.reader().readByte();
            battleType = packet.reader().readShort();
            amount = packet.reader().readShort();
            time = packet.reader().readInt();
            sex = packet.reader().readByte();
            count = packet.reader().readByte();
            if (id == 1) {
                final Actor ch = Actor.find((int) playerid, type);
                if (ch != null && ch != Game.localPlayer) {
                    ch.playAction((byte)1, amount, (short)0);
                }
            }
            final Battle data = new Battle(battleId);
            data.setTime(time);
            data.type = battleType;
            final ObjectList list = new ObjectList();
            for (int i = 0; i < count; ++i) {
                final short a2 = packet.reader().readShort();
                final Actor ch2 = Actor.find((int) a2, sex);
                if (ch2 != null) {
                    list.add(ch2);
                    if (ch2 == Game.localPlayer) {
                        final byte skillSet = packet.reader().readByte();
                        for (int j = 0; j < skillSet; ++j) {
                            final BattleEntry skillServer = new BattleEntry(packet.reader().readByte(), packet.reader().readShort());
                            data.entries.add(skillServer);
                        }
                    }
                    ch2.setBattle(data);
                }
            }
            state = packet.reader().readByte();
            if (state == 3) {
                final short exppet = packet.reader().readShort();
                final short est = packet.reader().readShort();
                final short efb = packet.reader().readShort();
                data.finished = true;
                data.rewardExp = exppet;
                data.rewardGold = est;
                data.rewardItem = efb;
                for (int j = 0; j < list.size(); ++j) {
                    final Actor ch3 = (Actor) list.get(j);
                    ch3.endBattle();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void handleEnterGame(final Packet packet) {
        try {
            Settings.loadProgress = 0;
            Client.worldView.clear();
            Client.camera.target = Client.camera.home;
            Game.resetState();
            Client.worldView.mapType = packet.reader().readByte();
            final byte map = packet.reader().readByte();
            Game.localPlayer.moveTarget = null;
            Game.localPlayer.x = packet.reader().readShort();
            Game.localPlayer.y = packet.reader().readShort();
            Game.localPlayer.maxHp = packet.reader().readInt();
            Game.localPlayer.hp = packet.reader().readInt();
            Game.localPlayer.maxMp = packet.reader().readInt();
            Game.localPlayer.mp = packet.reader().readInt();
            Settings.zoneType = packet.reader().readByte();
            Settings.zoneId = packet.reader().readShort();
            Settings.entered = true;
            Client.screen.loadMap(map);
        }
        catch (Exception ex) {}
    }
    
    public static void handleEquipSlots(final Packet packet) {
        try {
            final short dp = packet.reader().readShort();
            final byte eslots = packet.reader().readByte();
            final Actor cp = Actor.find(dp, (byte)0);
            cp.equipSlots = new short[eslots];
            for (int i = 0; i < eslots; ++i) {
                cp.equipSlots[i] = packet.reader().readShort();
            }
        }
        catch (Exception e) {}
    }
    
    public static void handleRawData(final Packet packet) {
        try {
            final byte len = packet.reader().readByte();
            final byte[] bytes = new byte[len];
            for (int i = 0; i < len; ++i) {
                bytes[i] = packet.reader().readByte();
            }
            final RawData msg = new RawData();
            msg.load(bytes, (byte)0);
            Client.showPanel(msg);
        }
        catch (Exception e) {}
    }
    
    public static void handleServerMessage(final Packet packet) {
        String name = null;
        byte id = 0;
        try {
            id = packet.reader().readByte();
            if (id == 0) {
                name = packet.reader().readUTF();
                Client.loginScreen.step = 0;
                Client.loginScreen.reset();
                Client.showMessage(name);
            }
        }
        catch (Exception e) {}
    }
    
    public static void handleSetStatus(final Packet packet) {
        short id = 0;
        byte type = 0;
        try {
            id = packet.reader().readShort();
            for (int i = 0; i < Character.list.size(); ++i) {
                final Actor ch = (Actor) Character.list.get(i);
                if (ch.id == id) {
                    type = packet.reader().readByte();
                    ch.status = type;
                    if (ch.status != 0) {
                        ch.statusTime = packet.reader().readInt();
                    }
                    else {
                        ch.statusTime = 0L;
                    }
                }
            }
        }
        catch (Exception e) {}
    }
    
    public static void handleRemoveItem(final Packet packet) {
        short roomid = 0;
        Actor item = null;
        try {
            roomid = packet.reader().readShort();
            item = Actor.find(roomid, (byte)1);
            if (item == null || (item.x >= World.viewport.x && item.x <= World.viewport.x + Units.viewWidth)) {
                return;
            }
            item.hp = 0;
            item.setTarget((Actor)null);
        }
        catch (Exception e) {}
    }
    
    public static void handleProgressMessage(final Packet packet) {
        short id = 0;
        byte type = 0;
        short start = 0;
        short end = 0;
        try {
            id = packet.reader().readShort();
            type = packet.reader().readByte();
            start = packet.reader().readShort();
            end = packet.reader().readShort();
            Colors color = Colors.inProgress;
            if (start >= end) {
                color = Colors.done;
            }
            if (type == 1) {
                final Monster it = MonsterCatalog.find((int)(byte)id);
                Chat.add(new StringBuffer(String.valueOf(Strings.killProgressLabel)).append(" ").append(it.name).append(": ").append(start).append("/").append(end).toString(), color);
            }
            else if (type == 5) {
            	if (id < TaskData.names.length) {
                    Chat.add(new StringBuffer(String.valueOf(Strings.taskProgressLabel)).append(" ").append(TaskData.names[id]).append(": ").append(start).append("/").append(end).toString(), color);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void handleItemUse(final Packet packet) {
        short id = 0;
        byte type = 0;
        short item = 0;
        short map = 0;
        try {
            id = packet.reader().readShort();
            type = packet.reader().readByte();
            item = packet.reader().readShort();
            map = packet.reader().readShort();
            final Actor target = Actor.find((int) id, type);
            if (target == null || target.isSpecialLocation()) {
                return;
            }
            Game.showEffect((short)56, 0, item, map, id, type, (byte)target.direction, target);
        }
        catch (Exception e) {}
    }
}
