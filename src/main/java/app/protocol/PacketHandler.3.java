package app.protocol;

import app.protocol.com.silvershield.onepiece.GameMidlet;
import java.io.DataInputStream;

public final class PacketHandler extends BaseCanvas
{
    public short pendingId = 0;
    private static short itemCounter;
    private static short cachedFlag;
    public static int frameCounter;

    public final void updateWearing(final PacketReader paramPacket) {
        Player player = null;
        try {
            short playerId = paramPacket.stream().readShort();
            byte playerType = paramPacket.stream().readByte();
            player = Player.find(playerId, playerType);
            if (player != null) {
                new StringBuffer("update charwearing name=").append(player.name).toString();
                player.setHeadId(paramPacket.stream().readShort());
                player.setBodyId(paramPacket.stream().readShort());
                final byte count = paramPacket.stream().readByte();
                final short[] array = new short[count];
                for (int i = 0; i < array.length; ++i) {
                    array[i] = -1;
                }
                for (int i = 0; i < count; ++i) {
                    byte hasInfo = paramPacket.stream().readByte();
                    // item details are only read when they belong to the local hero
                    if (hasInfo == 1 && player == Game2.hero) {
                        final Action info = readUnitInfo(paramPacket);
                        Game2.hero.itemInfos.put(new StringBuffer().append(i).toString(), info);
                        if (info.kind == 1) {
                            Game2.hero.mainItemCode = info.code;
                        }
                    }
                    array[i] = paramPacket.stream().readShort();
                }
                if (playerType == 1) {
                    player.setOtherWearing(array);
                }
                else {
                    player.setWearing(array);
                }
                
                if (player == Game2.hero) {
                    if (Game.currentScreen == Game.equipScreen) {
                        for (int i = 0; i < Game.equipScreen.items.size(); ++i) {
                            ((Actor2)Game.equipScreen.items.get(i)).refresh();
                        }
                    }
                	LoadingState.dirty = true;
                    ScreenManager.refresh(false);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static void receiveRawData(final PacketReader packet) {
        try {
        	final byte ndi = packet.stream().readByte();
            final short length = packet.stream().readShort();
            byte[] array = null;
            if (length > 0) {
                array = new byte[length];
                for (int i = 0; i < array.length; ++i) {
                    array[i] = packet.stream().readByte();
                }
            }
            Game.rawDataHandler.receive(ndi, array);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public final void updateItemList(final PacketReader paramPacket) {
        try {
            final byte action = paramPacket.stream().readByte();
            if (action == 0 || action == 1) {
                final GroundItem readItemEntry = readGroundItem(paramPacket);
                if (readItemEntry == null) {
                    return;
                }
                if (action == 0) {
                    final GroundItemMessage message = new GroundItemMessage();
                    message.setItem(readItemEntry);
                    Game.showPopup(message);
                }
                else if (action == 1) {
                    final Action existing = GroundItem.findById(readItemEntry.id);
                    if (existing != null) {
                        readItemEntry.order = existing.order;
                        World.groundItems.set(readItemEntry, World.groundItems.indexOf(existing));
                    }
                    else {
                        readItemEntry.order = itemCounter;
                        itemCounter++;
                        World.groundItems.add(readItemEntry);
                    }
                    World.groundItems = Action.sort(World.groundItems);
                }
            	if (action == 1) {
            		if (readItemEntry.kind == 1) {
                        if (readItemEntry.count == 1) {
                            // put the item into the first free quick slot of the current page
                            int placed = 0;
                            for (int i = 0; i < World.quickSlots[0].length && placed == 0; ++i) {
                                final QuickSlot slot = World.quickSlots[World.slotPage][i];
                                if (slot.entry == null) {
                                    final QuickSlotEntry entry = new QuickSlotEntry(readItemEntry.id, (short)(-1));
                                    entry.order = readItemEntry.order;
                                    entry.templateId = readItemEntry.templateId;
                                    entry.special = readItemEntry.kind == 2;
                                    World.setSlot(i, entry, null);
                                    placed = 1;
                                }
                            }
                        }
                        else if (readItemEntry.count > 1) {

                            final QuestMessage questMessage = GroundItem.getQuest(readItemEntry.templateId);
                            
                            DropData dropData = null;
                            if (  questMessage != null &&  questMessage.reward != null) {
                                dropData = new DropData(questMessage.reward, ItemUtil.widthOf( questMessage.reward.iconId),  ItemUtil.heightOf( questMessage.reward.iconId));
                            }
                            
                        	Game2.showFloatingText(Constants.dropNotice, Game2.hero.x, Game2.hero.y - Game2.hero.height, (byte)2, dropData, 0);

                        }
            		}
                    World.updateItems();
            	}
            	
                if (World.hasPending) {
                	World.hasPending = false;
                    for (int i = 0; i < World.groundItems.size(); ++i) {
                        final GroundItem groundItem = (GroundItem)World.groundItems.get(i);
                        if (groundItem.count == -1 && (groundItem.kind != 3 || Clock.now < World.expireTime)) {
                        	World.hasPending = true;
                            break;
                        }
                    }
                }
                else if (readItemEntry.count == -1) {
                	World.hasPending = true;
                }
            }
            if (action == 2) {
                final short itemId = paramPacket.stream().readShort();
                final GroundItem item = GroundItem.findById(itemId);
                if (item != null) {
                    item.state = paramPacket.stream().readShort();
                }
            }
            if (action == 3) {
                final short itemId = paramPacket.stream().readShort();
                final GroundItem removed = GroundItem.findById(itemId);
                for (int i = 0; i < World.quickSlots.length; ++i) {
                    for (int j = 0; j < World.quickSlots[i].length; ++j) {
                        if (World.quickSlots[i][j].entry != null && World.quickSlots[i][j].entry.id == itemId) {
                        	World.quickSlots[i][j].entry = null;
                        }
                    }
                }
                World.groundItems.remove(removed);
                World.updateItems();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void updateMessageList(final PacketReader paramPacket) {
        try {
            final byte action = paramPacket.stream().readByte();
            if (action == 0) {
                ChatEntry.post(paramPacket.stream().readShort(), (byte)0, paramPacket.stream().readUTF(), Constants.messageTitle, 0, 0);
            }
            else if (action == 1) {
                final int entryId = paramPacket.stream().readInt();
                for (int i = 0; i < World.entryList.size(); ++i) {
                    final ChatEntry chatEntry2 = (ChatEntry)World.entryList.get(i);
                    if (chatEntry2.id == entryId) {
                        World.entryList.remove(chatEntry2);
                        break;
                    }
                }
            }
            else {
                ChatEntry chatEntry2 = null;
                if (action == 2) {
                    final ObjectList arrayList = new ObjectList();
                    final byte count = paramPacket.stream().readByte();
                    for (int j = 0; j < count; ++j) {
                        chatEntry2 = readPlayerEntry(paramPacket);
                        if (chatEntry2 != null) {
                            arrayList.add(chatEntry2);
                        }
                    }
                    World.entryList = arrayList;
                    UiManager.dirty = true;
                    UiManager.getInstance().items = World.entryList;
                    UiManager.getInstance().rebuild();
                    if (!ViewFlags.suppressOpen) {
                        UiManager.getInstance().show(Game.gameScreen);
                    }
                    ViewFlags.suppressOpen = false;
                }
                else if (action == 3) {
                    chatEntry2 = readPlayerEntry(paramPacket);
                    if (chatEntry2 != null) {
                        World.entryList.add(chatEntry2);
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void openTradeWindow(final PacketReader paramPacket) {
        try {
            final byte type = paramPacket.stream().readByte();
            final String title = paramPacket.stream().readUTF();
            final byte flag = paramPacket.stream().readByte();
            final ObjectList arrayList = new ObjectList();
            final byte count = paramPacket.stream().readByte();
            for (int i = 0; i < count; ++i) {
                ChatEntry b = null;
                if (DialogWindow.usesCompactEntries(type)) {
                    b = readPlayerEntryShort(paramPacket);
                }
                else if (type == 9) {
                    b = readPlayerEntryFull(paramPacket);
                }
                else {
                    b = readPlayerEntry(paramPacket);
                }
                if (b != null) {
                    arrayList.add(b);
                }
            }
            if (type == 2) {
                (TradeRequest.current = new TradeRequest(type, arrayList, title, flag)).show(Game.gameScreen);
                TradeRequest.current.blocking = false;
            }
            else if (type == 9) {
                (ChatRequest.current = new ChatRequest(arrayList, (byte)0, (byte)0)).show(Game.gameScreen);
            }
            else {
                (DialogWindow.current = new DialogWindow(type, arrayList, title, flag)).show(Game.gameScreen);
            	DialogWindow.current.blocking = false;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static ChatEntry readPlayerEntry(final PacketReader paramPacket) {
        ChatEntry b = null;
        try {
            b = new ChatEntry(paramPacket.stream().readInt());
            b.name = paramPacket.stream().readUTF();
            if (b.name.compareTo(Game2.hero.name) == 0) {
            	b.isSelf = true;
            }
            b.level = paramPacket.stream().readShort();
            b.classId = paramPacket.stream().readShort();
            b.headId = paramPacket.stream().readShort();
            b.bodyId = paramPacket.stream().readShort();
            b.status = paramPacket.stream().readByte();
            b.text = paramPacket.stream().readUTF();
            b.extra = paramPacket.stream().readShort();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    private static ChatEntry readPlayerEntryShort(final PacketReader paramPacket) {
        ChatEntry b = null;
        try {
            final short entryId = paramPacket.stream().readShort();
            b = new ChatEntry(entryId);
            final String utf = paramPacket.stream().readUTF();
            b.name = GameMidlet.normalize(utf);
            b.text = paramPacket.stream().readUTF();
            b.amount = paramPacket.stream().readShort();
            b.extra = paramPacket.stream().readShort();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    private static ChatEntry readPlayerEntryFull(final PacketReader paramPacket) {
        ChatEntry b = null;
        try {
            b = new ChatEntry(paramPacket.stream().readInt());
            b.name = paramPacket.stream().readUTF();
            if (b.name.compareTo(Game2.hero.name) == 0) {
            	b.isSelf = true;
            }
            final short headId = paramPacket.stream().readShort();
            final short bodyId = paramPacket.stream().readShort();
            final short weaponId = paramPacket.stream().readShort();
            final short hatId = paramPacket.stream().readShort();
            final short armorId = paramPacket.stream().readShort();
            final short shoeId = paramPacket.stream().readShort();
            b.player = new Player();
            b.player.setHeadId(headId);
            b.player.setBodyId(bodyId);
            b.player.weaponId = weaponId;
            b.player.hatId = hatId;
            b.player.armorId = armorId;
            b.player.shoeId = shoeId;
            b.player.rank = paramPacket.stream().readInt();
            b.player.points = paramPacket.stream().readInt();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }



    public static void handleServerInfo(final PacketReader paramPacket) {
        try {
            final byte type = paramPacket.stream().readByte();
            final String s = GameMidlet.normalize(paramPacket.stream().readUTF());
            final byte colorIndex = paramPacket.stream().readByte();
            final MessageBuilder info = new MessageBuilder(s, type);
            Flags3 color = null;
            if (type == 0) {
                color=BaseCanvas.chatColor(colorIndex);
            }
            if (type == 1) {
                color=BaseCanvas.systemColor(colorIndex);
            }
            info.setColor(color);
            try {
                info.duration = paramPacket.stream().readShort();
            }
            catch (Exception ex2) {}
            ChatLog.add(info);
            new StringBuffer("vao day info server info=").append(s).toString();
        }
        catch (Exception ex3) {}
    }

    public static void loadDataFiles(final PacketReader paramPacket) {
        try {
            final short monsterVersion = paramPacket.stream().readShort();
            final short potionVersion = paramPacket.stream().readShort();
            if (!Game.reconnecting) {
                if (monsterVersion != Audio.monsterVersion) {
                    Audio.getInstance().request((byte)15);
                }
                else {
                    final DataInputStream stream = AccountStore.open("dataMon");
                    NpcInfo.load(stream, false);
                }
                if (potionVersion != Audio.potionVersion) {
                    Audio.getInstance().request((byte)25);
                }
                else {
                    final DataInputStream stream2 = AccountStore.open("dataPotion");
                    ChatLog2.load(stream2, false, (byte)4);
                }
            }
            else {
                Session.reconnected = true;
            }
            final short attributeVersion = paramPacket.stream().readShort();
            if (attributeVersion != Audio.attributeVersion) {
                Audio.getInstance().request((byte)2);
            }
            else {
                final DataInputStream stream3 = AccountStore.open("dataAttri");
                Action.load(stream3, false);
            }
            paramPacket.stream().readShort();
            final short mapNameVersion = paramPacket.stream().readShort();
            if (mapNameVersion != Audio.mapNameVersion) {
                Audio.getInstance().request((byte)6);
            }
            else {
                final DataInputStream stream4 = AccountStore.open("dataNameMap");
                Config2.load(stream4, false);
            }
            final short questVersion = paramPacket.stream().readShort();
            if (questVersion != Audio.questVersion) {
                Audio.getInstance().request((byte)7);
            }
            else {
                final DataInputStream stream5 = AccountStore.open("dataNamePotionquest");
                QuestEntry.load(stream5, false);
            }
            paramPacket.stream().readShort();
            final short imageVersion = paramPacket.stream().readShort();
            if (imageVersion != Audio.imageVersion) {
                if (Audio.imageVersion != -1) {
                    GameMidlet.clearImages();
                }
                Audio.imageVersion = imageVersion;
                AccountStore.save(imageVersion, "VerdataImageSave");
            }
            final short upgradeVersion = paramPacket.stream().readShort();
            if (upgradeVersion != Audio.upgradeVersion) {
                Audio.getInstance().request((byte)12);
            }
            else {
                final DataInputStream stream6 = AccountStore.open("dataUpgradeSave");
                UpgradeData.load(stream6, false);
            }
            final short clanPotionVersion = paramPacket.stream().readShort();
            if (clanPotionVersion != Audio.clanPotionVersion) {
                Audio.getInstance().request((byte)18);
            }
            else {
                final DataInputStream stream7 = AccountStore.open("dataPotionClan");
                ChatLog2.load(stream7, false, (byte)8);
            }
            Flags2.dataReady = true;
            Game.onDataReady();
            
            if (Game.currentScreen == Game.loginScreen) {
            	Game.loginScreen.login(false, (byte) 0, Game.loginScreen.userField.getText(), Game.loginScreen.passwordField.getText());
            }
            else if (Game.currentScreen == Game.serverScreen) {
            	ServerScreen.show(true);
            }
            
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void openDialog(final PacketReader paramPacket) {
        try {
            final byte type = paramPacket.stream().readByte();
            short npcId = -1;
            if (type == 21) {
                npcId = paramPacket.stream().readShort();
            }
            final String title = paramPacket.stream().readUTF();
            final String text = paramPacket.stream().readUTF();
            final byte count = paramPacket.stream().readByte();
            final DialogOption[] array = new DialogOption[count];
            for (int i = 0; i < count; ++i) {
                final byte optionType = paramPacket.stream().readByte();
                final String label = paramPacket.stream().readUTF();
                final short icon = paramPacket.stream().readShort();
                final int value = paramPacket.stream().readInt();
                final byte style = paramPacket.stream().readByte();
                array[i] = new DialogOption((short)i, optionType, label, 0, 0, icon, style);
                array[i].value = value;
            }
            final DialogView dialog = new DialogView();
            if (type == 23) {
                final DialogOption option = new DialogOption((short)(-1), (byte)4, Constants.menuTitle, Game2.hero.x, Game2.hero.y, (short)325, (byte)4);
                option.options = array;
                Game2.openMenu(option);
                return;
            }
            if (type == 24) {
                final DialogOption option2 = new DialogOption((short)(-1), (byte)4, Constants.menuTitle, Game2.hero.x, Game2.hero.y, (short)326, (byte)4);
                option2.options = array;
                Game2.openMenu(option2);
                return;
            }
            if (type == 22) {
                dialog.setup(type, title, text, array, npcId, Game2.hero);
                Game.pendingDialog = dialog;
                return;
            }
            dialog.setup(type, title, text, array, npcId);
            Game.showPopup(dialog);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showNotice(final PacketReader paramPacket) {
        try {
            final byte type = paramPacket.stream().readByte();
            if (type != 0) {
                return;
            }
            final short messageId = paramPacket.stream().readShort();
            final String text = paramPacket.stream().readUTF();
            final short extra = paramPacket.stream().readShort();
            byte flag = 0;
            if (paramPacket.stream().available() > 0) {
                flag = paramPacket.stream().readByte();
            }
            ChatEntry.post(messageId, (byte)3, text, Constants.noticeTitle, extra, flag);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void updatePartyMembers(final PacketReader paramPacket) {
        try {
            final byte mode = paramPacket.stream().readByte();
            final short partyId = paramPacket.stream().readShort();
            final short playerId = paramPacket.stream().readShort();
            final byte playerType = paramPacket.stream().readByte();
            final short ownerId = paramPacket.stream().readShort();
            final short statusValue = paramPacket.stream().readShort();
            final int score = paramPacket.stream().readInt();
            final byte memberType = paramPacket.stream().readByte();
            final byte memberCount = paramPacket.stream().readByte();
            if (mode == 1) {
                final Player player = Player.find(playerId, playerType);
                if (player != null && player != Game2.hero) {
                    player.setStatus((byte)1, statusValue, (short)0);
                }
            }
            final PartyInfo party = new PartyInfo(partyId);
            party.setScore(score);
            party.ownerId = ownerId;
            final ObjectList members = new ObjectList();
            for (int i = 0; i < memberCount; ++i) {
                final short memberId = paramPacket.stream().readShort();
                final Player member = Player.find(memberId, memberType);
                if (member != null) {
                    members.add(member);
                    if (member == Game2.hero) {
                        for (byte skillCount = paramPacket.stream().readByte(), n = 0; n < skillCount; ++n) {
                            final SkillEntry info = new SkillEntry(paramPacket.stream().readByte(), paramPacket.stream().readShort());
                            party.skills.add(info);
                        }
                    }
                    member.setParty(party);
                }
            }
            final byte locationFlag = paramPacket.stream().readByte();
            if (locationFlag == 3) {
                final short mapId = paramPacket.stream().readShort();
                final short x = paramPacket.stream().readShort();
                final short y = paramPacket.stream().readShort();
                party.located = true;
                party.mapId = mapId;
                party.x = x;
                party.y = y;
                for (int j = 0; j < members.size(); ++j) {
                    ((Player)members.get(j)).refreshParty();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void resetPlayerState(final PacketReader paramPacket) {
        try {
        	Session.elapsed = 0;
            Game.mapLoader.reset();
            Game.view.mode = Game.view.defaultMode;
            Game2.clearScene();
            Game.mapLoader.mapId = paramPacket.stream().readByte();
            final byte mapType = paramPacket.stream().readByte();
            Game2.hero.path = null;
            Game2.hero.x = paramPacket.stream().readShort();
            Game2.hero.y = paramPacket.stream().readShort();
            Game2.hero.maxHp = paramPacket.stream().readInt();
            Game2.hero.hp = paramPacket.stream().readInt();
            Game2.hero.maxMp = paramPacket.stream().readInt();
            Game2.hero.mp = paramPacket.stream().readInt();
            Session.mapKind = paramPacket.stream().readByte();
            Session.areaId = paramPacket.stream().readShort();
            Session.ready = true;
            Game.gameScreen.changeMap(mapType);
        }
        catch (Exception ex) {}
    }

    public static void setSkillLevels(final PacketReader paramPacket) {
        try {
            Player player = Player.find(paramPacket.stream().readShort(), (byte)0);
            byte count = paramPacket.stream().readByte();
            player.skillLevels = new short[count];
            for (int i = 0; i < count; ++i) {
                player.skillLevels[i] = paramPacket.stream().readShort();
            }
        }
        catch (Exception ex) {}
    }
    
    public static void processPacketData(PacketReader reader) {
		try {
			var dataLen = reader.stream().readByte();
			var data = new byte[dataLen];
			
			for (int i = 0; i < data.length; i++) {
				data[i] = reader.stream().readByte();
			}
			
			Packet message = new Packet();
            message.load(data, (byte)0);
            Game.showPopup(message);
            
		} catch (Exception e) {}
	}

    public static void handleLoginResult(PacketReader reader) {
		try {
			var ndi = reader.stream().readByte();
			if (ndi != 0) return;
			var mess = reader.stream().readUTF();
			Game.loginScreen.state = 0;
			Game.loginScreen.reset();
			Game.showAlert(mess);
		} catch (Exception e) {
		}
	}

    public static void updateStatusFlags(PacketReader packet) {
		try {
			final short id = packet.stream().readShort();
			for (int i = 0; i < PlayerList.players.size(); i++) {
                var __obj = (Player) PlayerList.players.get(i);
                if (__obj.id == id) {
                	__obj.flagType = packet.stream().readByte();
				   if (__obj.flagType != 0) 
					   __obj.flagTime = packet.stream().readInt();
				   else                   
					   __obj.flagTime = 0;
				}
			}
		} catch (Exception e) {
		}
	}

	public static void removeCharacter(PacketReader packet) {
		try {
			var id = packet.stream().readShort();
            Player __obj = Player.find(id, (byte) 1);
			if (__obj != null) {
				// characters still inside the visible area are kept
				if (__obj.x >= ChatEntry2.camera.x && __obj.x <= ChatEntry2.camera.x + Config.screenWidth)
					return;
				__obj.hp = 0;
				__obj.setTarget((Player) null);
			}
		} catch (Exception e) {}
	}
	
	public static void showProgressMessage(final PacketReader paramPacket) {
        try {
        	final short targetId = paramPacket.stream().readShort();
            final byte kind = paramPacket.stream().readByte();
            final short current = paramPacket.stream().readShort();
            final short total = paramPacket.stream().readShort();
            Flags3 color = Flags3.inProgress;
            if (current >= total) {
            	color = Flags3.finished;
            }
            if (kind == 1) {
            	NpcInfo npc = PlayerLookup.find((int) (byte) targetId);
            	String text = new StringBuffer(String.valueOf(Constants.killLabel)).append(" ").append(npc.name).append(": ").append(current).append("/").append(total).toString();
                ChatLog.add(text, color);
            }
            else if (kind == 5) {
                if(targetId < MapNames.names.length) {           	
                	String text = new StringBuffer(String.valueOf(Constants.collectLabel)).append(" ").append(MapNames.names[(int)targetId]).append(": ").append(current).append("/").append(total).toString();
                    ChatLog.add(text, color);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
	}

	public static void handleAttackResult(PacketReader packet) {
		try {
			var enemyId= packet.stream().readShort();
			var ndi= packet.stream().readByte();
			var damage= packet.stream().readShort();
			var hp= packet.stream().readShort();
            Player enemy = Player.find(enemyId, ndi);
			if (enemy != null && !enemy.isDead()) {
				Game2.addEffect((short) 56,(int)0, damage, hp,enemyId, ndi, (byte)enemy.direction, enemy);
			}
		} catch (Exception e) {}
	}
}
