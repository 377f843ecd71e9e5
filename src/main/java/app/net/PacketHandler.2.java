package app.net;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;

public final class PacketHandler extends BasePacketHandler {
private short[][] animationFrames = new short[][] {
    { 180, 181, 182 }, { 183, 184, 185 }, 
    { 186, 187, 188 }, { 189, 190, 191 }, 
    { 192, 193, 194 }
};
private short[][] skillIconIds = new short[][] {
    { 212, 213, 214 }, { 215, 216, 217 }, 
    { 218, 219, 220 }, { 221, 222, 223 }, 
    { 224, 225, 226 }
};
public Packet pendingPacket = null;
private static short loadedItemCount;
private static short lastSlot;
private int counter2 = 0;
private static short currentMapId;

public static short dataVersion;
public static Slot[] slots;
private static short pendingCode;
public static int counter;

	public static void handleEntityAction(Packet packet) {
		
		try {
			short i = packet.input().readShort();
			if (packet.input().available() == 0) {
				return;
			}

			byte action = packet.input().readByte();

			if(i == Game.player.id) return;
			Actor e = Actor.find(i,(byte)0);
			if(e == null) return;
			if(e.processed) return; else {e.processed = true;}
			
			if (Client.offline) {
				Game.removeEntity(i, (byte)0);
				return;
			}
			
		switch (action) {
		case 2:
			if (e.posX < 100) {
				e.actionCode = (byte)10;
				e.moveTarget = (short)0;
				break;
			}
			if (e.posX > Client.world.mapWidth - 100) {
				e.actionCode = (byte)10;
				e.moveTarget = Client.world.mapWidth;
				break;
			}
			Game.showLabel((short)80, 0, e.posX, e.posY-e.size/2,(byte) e.direction,null);
			break;
		case 1:
			e.actionCode = 8;
			if(Game.autoAttack)
			Game.showLabel((short)31,0,e.posX,e.posY,(byte)e.direction,null);
			break;
			
		case 3:
			if((e.moveType == 2) || (e.moveType == 3)) {
				e.actionCode = 80;
				break;
			}
			for(int g = 0; g < Game.objects.size(); g++)
			{
				Player o = (Player)Game.objects.get(g);
				
				if(o.id != e.id) continue;
				
				for(int m = 0; m < Settings.itemTable.length; m++) {
					
					
					if (Settings.itemTable[m][0] == Client.world.mapId) {
						
						e.actionCode = 80;
						e.setMoveTarget((byte) (Settings.itemTable[m][2] - 1), o.posX, Settings.itemTable[m][4]);
						return;
					}
				}
				break;
			}
			Game.showLabel((short)80,0,e.posX,e.posY-e.size/2,(byte)e.direction,null);
			break;
		default: 
			Game.showLabel((short)80,0,e.posX,e.posY-e.size/2,(byte)e.direction,null);
		}
		
		}catch(Exception e) { e.printStackTrace();}
	}
	
	public final void handleDataUpdate(Packet packet) {
		try {
			byte a =packet.input().readByte();
			int i = 0;
			
			switch (a) {

			case 17:
				long time = packet.input().readLong(); 
				Client.serverOffset = time - Client.localTime;
				break;
			case 23:
				loadCharPartData(packet);
				break;
			case 13: //item table

				Settings.itemTable = new short[packet.input().readByte()][];
				
				for (i = 0; i < Settings.itemTable.length; i++) {
					Settings.itemTable[i] = new short[6];
					for(int e = 0; e < Settings.itemTable[i].length; e++) {
						Settings.itemTable[i][e] = packet.input().readShort();
					}
				}
				break;
			case 18: //clan potions
				loadPotionData(packet,(byte)8);
				break;
			case 25: //potions
				loadPotionData(packet,(byte)4);
				break;
			case 27: //update names
				byte b = packet.input().readByte();
				
				if(b == 1)
					Game.showNames = true;
				else
					Game.showNames = false;
				
				break;
			case 9: //item map
				try {
					byte[] ar = new byte[packet.input().available()];
					packet.input().read(ar);
					ByteArrayInputStream bais = new ByteArrayInputStream(ar);
					DataInput di = new DataInputStream(bais);
					Settings.loadItemMap(((DataInputStream)di), true);
					Debug.save(ar, "dataItemMap");
				}catch(Exception e) { return; }
				
				break;
			case 11: //item records
				byte pert = packet.input().readByte();
				
				for(int x = 0; x < pert; x++)
				{
					Item data = new ItemRecord(packet.input().readByte(),packet.input().readUTF(),packet.input().readByte(),packet.input().readByte(),packet.input().readInt(),packet.input().readShort(),packet.input().readByte());
					Item.records.put(new StringBuffer().append(data.key).toString(), data);
				}
				Sound.soundsLoaded = true;
								
				break;
			case 19: //stall
				int pert2 = packet.input().readByte();
				
				StallWindow.stallA = new short[pert2];
				
				for(int z = 0; z < pert2; z++) {
					StallWindow.stallA[z] = packet.input().readShort();
				}
				
				pert2 = packet.input().readByte();
				
				StallWindow.stallB = new short[pert2];
				
				for(int z = 0; z < pert2; z++) {
					StallWindow.stallB[z] = packet.input().readShort();
				}
				break;
			case 21: //updating chat format
				 byte sm = packet.input().readByte();
				if(sm == 0) {
					Game.mode = 0;
					Chat.resetView();
				} else {
					Game.mode = 12;
					Chat.resetView();
				}

				Chat.refreshView();
				
				break;
			case 22: //update forcerun, autocam, autoattack
				byte data = packet.input().readByte();
				
				if(data == 1) {
					Game.forceMove = true;
				}
				else
				if(data == 0) {
					Game.autoAttack = false;
				}
				else
				if(data == 2) {
					Game.lockView = true;
				}
				break;
			case 8: //updating delays
				
				Delays.first = packet.input().readShort();
				Delays.second = packet.input().readShort();
				Delays.third = packet.input().readShort();
				break;
			case 5: //char parts
				loadCharPartData(packet);
				break;
			case 3: //updating items
				loadItemTable(packet);
				break;
			case 7: //update quest load
				try {
				byte[] ar = new byte[packet.input().available()];
				packet.input().read(ar);
				ByteArrayInputStream bais = new ByteArrayInputStream(ar);
				DataInput di = new DataInputStream(bais);
				Quest.load(((DataInputStream)di), true);
				Debug.save(ar, "dataNamePotionquest");
				} catch(Exception e) {return;}
				break;
			case 2://update attributes
				try {
				byte[] ar = new byte[packet.input().available()];
				packet.input().read(ar);
				ByteArrayInputStream bais = new ByteArrayInputStream(ar);
				DataInput di = new DataInputStream(bais);
				Item.load(((DataInputStream)di), true);
				Debug.save(ar, "dataAttri");
				}catch(Exception e) { e.printStackTrace(); return; }
				break;
				case 6: //update names
					try {
					byte[] ar = new byte[packet.input().available()];
					packet.input().read(ar);
					ByteArrayInputStream bais = new ByteArrayInputStream(ar);
					DataInput di = new DataInputStream(bais);
					Settings.loadNameMap(((DataInputStream)di), true);
					Debug.save(ar, "dataNameMap");
					} catch(Exception e) { return; }
					break;

			case 15: //update mon file
				try {
					byte[] ar = new byte[packet.input().available()];
					packet.input().read(ar);
					ByteArrayInputStream bais = new ByteArrayInputStream(ar);
					DataInput di = new DataInputStream(bais);
					MonsterData.load(((DataInputStream)di), true);
					Debug.save(ar, "dataMon");
					}catch(Exception e) { e.printStackTrace(); return; }
					break;
			case 4: //table
				
				int tableLength = packet.input().readByte();
				
				Settings.byteTable = new byte[tableLength];
				
				for(i = 0; i < tableLength; i++) {
					
					Settings.byteTable[i] = packet.input().readByte();
					
				}
				
				break;
			case 10: //table
				
				int tableLength2 = packet.input().readByte();
				Settings.shortTable = new short[tableLength2];
				for(i = 0; i < tableLength2; i++) {
					
					Settings.shortTable[i] = packet.input().readShort();
					
				}
				
				break;
			case 26: //chat titles
				Sound.chatLoaded = true;
				
				byte pert22 = packet.input().readByte();
				
				for(int x = 0; x < pert22; x++)
				{
					String data2 = packet.input().readUTF();
					Item.chatTitles.put(new StringBuffer().append(x).toString(), data2);
				}
								
				break;
			case 12: //update upgrades save

				try {
					byte[] ar = new byte[packet.input().available()];
					packet.input().read(ar);
					ByteArrayInputStream bais = new ByteArrayInputStream(ar);
					DataInput di = new DataInputStream(bais);
					UpgradeData.load(((DataInputStream)di), true);
					Debug.save(ar, "dataUpgradeSave");
				}catch(Exception e) { return; }
				break;
			}
		}catch(Exception e) {}
		
	}

	private static void loadCharPartData(Packet packet) {
		try {
			byte[] ar = new byte[packet.input().available()];
			packet.input().read(ar);
			ByteArrayInputStream bais = new ByteArrayInputStream(ar);
			DataInput di = new DataInputStream(bais);
			CharPart.load(((DataInputStream)di), 1);
			Debug.save(ar, "dataCharPart");
		}catch(Exception e) { return; }
	}

	private static void loadPotionData(Packet packet, byte type) {
		try {
			byte[] ar = new byte[packet.input().available()];
			packet.input().read(ar);
			ByteArrayInputStream bais = new ByteArrayInputStream(ar);
			DataInput di = new DataInputStream(bais);
			ItemTemplate.load(((DataInputStream)di), true, type);
			if(type == 4) Debug.save(ar, "dataPotion");
			if(type == 8) Debug.save(ar, "dataPotionClan");
		}catch(Exception e) { return; }
	}
	private void loadItemTable(Packet packet) {
		
		try
		{
			loadedItemCount = 0;
			
			GameData.items.removeAll();
			
			byte data = packet.input().readByte();
			
			for(int i = 0; i < data; i++)
			{
				Item itm = readItem(packet);
				
				if(itm == null) continue;
				
				itm.index = loadedItemCount;
				
				GameData.items.add(itm);
				
				loadedItemCount++;
				
			}
			GameData.items = Item.sortList(GameData.items);

			Sound.instance().play((byte)0,(byte)0,null);
			
			GameData.needsRefresh = false;
				for(int i = 0; i < GameData.items.size(); i++) {
					
					ItemSlot x = (ItemSlot) GameData.items.get(i);
					
					if((x.ownerId == -1) && ((x.kind != 3) || (Clock.ticks < GameData.minLevel)))
					{
						GameData.needsRefresh = true;
						break;
					}
				}
				
				GameData.refreshItems();
				
			} catch (Exception e) { e.printStackTrace(); }
		

	}

	private static ItemSlot readItem(Packet packet) {
		
		ItemSlot cSlot = null;
		
		try {

			cSlot = new ItemSlot(packet.input().readShort(),packet.input().readShort(),packet.input().readShort(),
			packet.input().readByte(),packet.input().readByte(),packet.input().readUTF(),packet.input().readShort(),packet.input().readShort(),(short)0);
			cSlot.setDetails(packet.input().readByte(),packet.input().readShort(),packet.input().readInt(),packet.input().readShort(),
                    packet.input().readInt(),packet.input().readByte(),packet.input().readUTF(),packet.input().readByte(),packet.input().readShort(),packet.input().readByte());
			cSlot.drops.removeAll();
			byte drops = packet.input().readByte();
			for(int t = 0; t < drops; t++) {
				Stat c = new Stat(packet.input().readByte(),packet.input().readShort());
				cSlot.drops.add(c);
			}
			cSlot.extraCount = packet.input().readByte();
			if(cSlot.extraCount > 0)  {
				packet.input().readShort();
				packet.input().readShort();
			}
			cSlot.partX = packet.input().readByte();
			cSlot.partY = packet.input().readByte();
			
		} catch (final Exception e) { e.printStackTrace(); }
		
		return cSlot;
		
	}

public static void handleEntitySpawn2(Packet packet) {
		
		 try {
			 if(!Link.ready) return;
			 
			short t = packet.input().readShort();
			 short iconId = packet.input().readShort();
			 Actor player = Actor.find(t, (byte)1);
			 
			 if(player != null)
				 player.processed = true;
			 
			 player = Mob.spawn(t,packet.input().readShort(),packet.input().readShort(),iconId);
			 if(player == null) return;
			 player.typeCode = packet.input().readShort();
			 player.hp = (int)packet.input().readInt();
			 player.maxHp = (int)packet.input().readInt();
			 short weaponIconId = packet.input().readShort();
			 player.effect = new Effect((short)-1,weaponIconId);
			 player.ownerId = packet.input().readShort();
			 player.flags = packet.input().readByte();
			 player.visible = true;
			 
			 if(packet.input().available() > 0) {
				 player.partLevel = packet.input().readByte();
				 if(player.partLevel > 0) {
					 player.name = new StringBuffer(String.valueOf(player.name)).append(Strings.levelPrefix).append(player.partLevel).toString();
					 player.updateName();
				 }
				}

			 Game.addActor(player);
			 
			 if(player.pendingEffects > 0) 
				Game.showEffect((short)32,0,player.posX,player.posY,player.id,player.iconId,(byte)player.spriteId,null);
			
			 if(player.isMobile() && player.hp <= 0) {
					player.alive = true; 
					player.deathTime = 0;
				}
			 
		 } catch(final Exception e) {e.printStackTrace();}
		
	}

public static void queuePacket(Packet packet) {
	try {
		if(!Link.ready) return;
			if(Client.offline && Game.packetQueue.size() > 20) {
			 Game.packetQueue.removeAt(1);
			}
			packet.flag = 1;
			 Game.packetQueue.add(packet);
	} catch(Exception e) {e.printStackTrace(); }
}

public static void handleEntityRemove(Packet packet) {
	
		 try {
			 short targetId = packet.input().readShort();
			 Mob player = (Mob)Actor.find(targetId,(byte)1);
			 if(player == null || player.isDead()) return;

			 if(player.mobType == 4)
			 {
				 if(player.ownerId < 0)
					 return;
				 player.refreshView();
			 }
			 if(player.carried != null) {
				 player.dropCarried();
			 }
			 player.busy = false;
			 player.path = null;
			 player.targetRef = null;
		 } catch (final Exception e) { }
	}


public static void handleEntityTarget(Packet packet) {
	
		 try {
			 short targetId = packet.input().readShort();
			 byte type2 = packet.input().readByte();
			 short targetId2 = packet.input().readShort();
			 byte type3 = packet.input().readByte();
			 short data = packet.input().readShort();
			 Actor targetObj = Actor.lookup((int)targetId2,type3);
			 Actor player = Actor.lookup((int)targetId,type2);
			 
			 if(type2 == 0 && (player != null) && (!player.isDead()))
				 player.stance = data;
				 
			 if(targetObj == null) return;
			 if(targetObj.isDead()) return;
			 if(targetObj.hp <= 0) return;
			 targetObj.hp = 0;
			 targetObj.setTarget(player);
			 if((targetObj != Game.player && (targetObj.iconId != 0 || Options.get(3) != 0))
						|| targetObj.category == 4) {
				 return;
			 }

			 return;
		 } catch (final Exception e) { e.printStackTrace(); }
		 
	}

public static void handleEntityPosition(Packet packet) {
	
	try {
		 Actor player = Actor.lookup((int)packet.input().readShort(),packet.input().readByte());
		
		 
		 if(player == null || player.isDead()) return;
		 player.maxHp = packet.input().readInt();
		 player.maxMp = packet.input().readInt();
		 player.refreshView();
		 
	 } catch (final Exception e) { }
		
	}

public static void handleExpGain(Packet packet) {
		
		 try {
		 short t = packet.input().readShort();

		 Actor player = Actor.find(t,(byte)0);
		 
		 if(player == null || player.isDead()) return;
		 
		 if(player.typeCode == 100) 
		 {
			 player.bonusHigh = packet.input().readShort();
		 }
		 else
		 player.bonusLow = packet.input().readShort();

		 int data = packet.input().readInt();

		 if(!Client.offline || player == Game.player)
		 Game.showText(new StringBuffer(String.valueOf(data)).append("xp").toString(), player.posX, player.posY-player.size,(byte)1);
		 if(player != Game.player) return;
		 
		 if(Game.showXp)
		 Client.chat.addMessage(Strings.titleXp,"+Xp: ",new StringBuffer().append(data).toString(), (byte)1,false); 
		 
		 } catch(Exception e) { }
		
	}

public static void handleSkillExpGain(Packet packet) {
	
	 try {
		 short t = packet.input().readShort();

		 Actor player = Actor.find(t,(byte)0);
		 
		 if(player == null || player.isDead()) return;

		 int data = packet.input().readInt();

		 if(!Client.offline || player == Game.player)
		 Game.showText(new StringBuffer(String.valueOf(data)).append("xp").toString(),
				 player.posX, player.posY-player.size,(byte)24);
		 if(player != Game.player) return;
		 
		 if(Game.showXp)
		 Client.chat.addMessage(Strings.titleXp,"+XpSkill: ", new StringBuffer().append(data).toString(), (byte)1,false); 
	 } catch(Exception e) { }
	 
 }
public static void readWorldCounters(Packet packet){
		try {
			  Settings.xpA = packet.input().readInt();
			  Settings.xpB = packet.input().readInt();
		} catch (Exception e) {
			
		}
}

public final void handleSelfData(Packet packet) {
				
		 try {
			 
		 if(Game.player == null) {

			 Game.player = new GameData();

			 Debug.setup(Client.assets.sprites.names(),
					 Client.assets.sounds.names());
			 Game.registry.add(Game.player);

			 Client.chat.log.removeAll();
			 GameData.tabs.removeAll();
			 GameData.questIds = new short[0];
			 Client.lobby.activeId=0;
			 Client.lobby.reset();
			 Client.lobby.buffer.clear();
			 Chat.hpBarTab.removeAll();
			 Chat.mpBarTab.removeAll();
			 Chat.targetTab=null;
			 Chat.tabA = null;
			 Chat.tabB = null;
			 Chat.tabC = null;
			 Party.leader=null;
			 Settings.timers.reset();
			 Settings.pending=0;
			 GameData.buffs.removeAll();
			 GameData.skills.removeAll();
			 GameData.bagA.removeAll();
			 GameData.bagB.removeAll();
			 GameData.selectedObject=null;
			 GameData.mapFlags=0;
			 GameData.paused=false;
			 GameData.lastTime=0;
			 Counters.hpBar.setValue(0);
			 Counters.mpBar.setValue(0);
			 Counters.popup.setValue(0);
			 Counters.skillBar.setValue(0);
			 Settings.skillPoints=0;
			 
			 Game.targetId=-1;
			 Game.targetObj=null;
			 Client.chat.addMessage(Strings.titleClear,"",Strings.titleDefault, (byte)1,false);
			 Client.chat.setTab(0);
			 Client.chat.update();
			 Game.selectedIndex = 0;
			 Sync.locked = false;

			 GameData.dirty = true;
			 GameData.ready = true;
			 GameData.phase = 1;
			 GameData.state = 0;
			 GameData.lastIndex = -1;

			 for(int i = 0; i < GameData.windowSlots.length; i++)
				 GameData.windowSlots[i]=null;
			 Game.player.attachment=null;
			 Client.pending=null;
			 Cursor.target=null;
			 Picker.selected = null;

				GameData.setFlag(false);
				Sound.instance().play((byte)0,(byte)1,null);
				Sound.instance().play((byte)0,(byte)8,null);
				Sound.instance().play((byte)0,(byte)2,null);
				Sound.instance().play((byte)0,(byte)3,null);
				Sound.instance().play((byte)0,(byte)4,null);
				Sound.instance().play((byte)0,(byte)5,null);
				Sound.instance().play((byte)0,(byte)6,null);
				Sound.instance().play((byte)0,(byte)7,null);

			 if(GameData.gameMode == 1) {
				 Chat.show(Strings.actionLabel,Colors.highlight);
			 }

		 }
		
		 Game.player.id = packet.input().readShort(); 
		 Game.player.name = packet.input().readUTF();
		 Debug.log(Game.player.name);
		 Game.player.maxHp = (int)packet.input().readInt();
		 Game.player.maxMp = (int)packet.input().readInt();
		 Game.player.hp = (int)packet.input().readInt();
		 Game.player.mp = packet.input().readInt();
		 Game.player.typeCode = packet.input().readShort();
		 Game.player.bonusLow = packet.input().readShort();
		 Game.player.partLevel = packet.input().readShort();

		 Game.player.bonusHigh = packet.input().readShort();
		 Game.player.gold = packet.input().readInt();
		 Game.player.category = packet.input().readByte();
		 
		 Game.player.visible = true;
		 
		 
		 Game.player.stance = packet.input().readInt();
		 
		 GameData.weather = packet.input().readShort();
		 
		 Game.player.facing = packet.input().readByte();
		 packet.input().readByte();
		 GameData.minLevel = packet.input().readByte();	

		 
		 Game.player.fatigue = (byte)packet.input().readByte();
		  
		 GameData.prizeLevel = 0;
		 readSpellTable(packet);

		 GameData.sessionId = packet.input().readShort();
		
			GameData.counts = new byte[packet.input().readByte()];
			GameData.levels = new byte[GameData.counts.length];
			
			for	(int i = 0; i < GameData.counts.length; i++) {
				GameData.counts[i] = packet.input().readByte();
			}
			for	(int i = 0; i < GameData.levels.length; i++) {
				GameData.levels[i] = packet.input().readByte();
			}

		 Game.player.inventory.removeAll();
			 byte stats = packet.input().readByte();
			 for(int n = 0; n < stats; n++ )
			 {
				 Stat stat = new Stat(packet.input().readByte(),packet.input().readInt());
				 if(stat.id <= 4 || stat.id >= 10)
				 Game.player.inventory.add(stat);
				 for(int i = 0; i < GameData.stats[0].length; i++) {
					 if(stat.id == GameData.stats[0][i]) {
						 GameData.stats[1][i] = stat.value;
					 }
				 }
				 if(stat.id == 25) {
					 GameData.prizeLevel = (short)stat.value;
				 }
			 }
			 GameData.recalcStats();

			 GameData.statLabels[0] = Item.describe(GameData.stats[1][0], (byte)0); 
			 GameData.statLabels[1] = Item.describe(GameData.stats[1][1], (byte)1);
			 GameData.statLabels[2] = new StringBuffer().append(GameData.stats[1][2]
					 +((GameData.stats[1][2]*GameData.stats[1][3])/1000)).toString();
			 GameData.statLabels[3] = Item.describe(GameData.stats[1][4], (byte)1);
			 GameData.statLabels[4] = Item.describe(GameData.stats[1][5], (byte)1);
			 GameData.statLabels[5] = Item.describe(GameData.stats[1][6], (byte)1);


		 
		 return;
		 
		 } catch (final Exception e) { e.printStackTrace(); }
		
	}
}
