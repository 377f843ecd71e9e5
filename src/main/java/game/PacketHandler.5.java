package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// handles incoming network packets from the server
public final class PacketHandler extends BasePacketHandler {

	public Packet pendingPacket = null;
	public short flag2 = 0;
	public static byte mode;
	public static boolean active;
	private int counter2 = 0;
	private static short storedValue;
	public static short sharedValue;
	public static Resource[] resources;
	private static short spareValue;
	public static int counter;

	// reads a target area id; defers it when tryTeleport accepts it, otherwise loads the area at once
	public final void handleNewPacket(Packet packet) {
		try {
			mode = 0;
			Client.location.previousAreaId = Client.location.areaId;
			short opcode = packet.stream().readShort();
			if (tryTeleport(opcode)) {
				flag2 = opcode;
				pendingPacket = packet;
				active = true;
			} else {
				loadArea(packet, opcode);
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// switches the current map/zone and initialises all associated state
	public final void loadArea(Packet packet, short areaId) {
		try {
			Client.scene.clear();
			Game.resetScene();

			Area area = (Area) Area.all.get(areaId + "");
			if (area == null) {
				Sound.getInstance().requestArea(areaId);
				return;
			}

			Client.location.areaId = areaId;
			Chat.areaTitle = "";
			Client.scene.variant = packet.stream().readByte();
			byte animationType = packet.stream().readByte();
			Game.player.pathTarget = null;
			Game.player.posX = packet.stream().readShort();
			Game.player.posY = packet.stream().readShort();
			Game.player.lastX = Game.player.posX;
			Game.player.lastY = Game.player.posY;
			Game.player.hp = packet.stream().readInt();
			Game.player.maxHp = packet.stream().readInt();
			Game.player.mp = packet.stream().readInt();
			Game.player.maxMp = packet.stream().readInt();
			byte type = packet.stream().readByte();

			if (Settings.mapType == 3) {
				Game.player.visible = false;
			} else if (Settings.mapType == 4) {
				Effects.play(Effects.exitEffect);
			}

			Settings.mapType = packet.stream().readByte();
			if (Settings.mapType == 1) {
				if (isSpecialLocation()) {
					Game.fadeTimer = 60;
				}
			}

			if (type == 1) {
				Settings.mapLoaded = true;
				Client.location.setLayout(area.layout);
				Client.scene.background = area.background;
				Settings.markers.clear();
				if (Client.location.areaId != 157 && Client.location.areaId != 159 && Client.location.areaId != 161) {
					for (int i = 0; i < area.markers.size(); ++i) {
						MapMarker mapEntry = (MapMarker) area.markers.get(i);
						Settings.markers.add(mapEntry);
					}
				}
			}

			if (type == 0) {
				Settings.mapLoaded = false;
				if (Settings.mapType == 5) {
					initMapView(false);
				} else if (Settings.mapType == 8) {
					Cutscene.start();
				}
			}

			AreaInfo.tileSet = area.tileSet;
			AreaInfo.tileMap = area.tileMap;
			AreaInfo.loaded = true;
			if (type == 1) {
				Client.mainScreen.playTransition(animationType);
			}
			byte flag2 = packet.stream().readByte();
			byte flag3 = packet.stream().readByte();
			AreaInfo.weather = packet.stream().readByte();
			if (flag2 < 0 || Client.simpleMode) {
				Game.areaMarker = null;
			} else {
				Game.areaMarker = new Marker(flag2, flag3);
			}

			// map type 3 carries a grid of byte pairs and a name
			if (Settings.mapType == 3) {
				Sound.getInstance().setChannel((byte) 0);
				GameData.currentView = GameData.arenaView;
				byte count = packet.stream().readByte();
				if (count < 0) {
					return;
				}
				Character.arenaGrid = ArrayUtil.create2D((byte) count, 2);
				for (int i = 0; i < count; ++i) {
					for (int j = 0; j < 2; ++j) {
						Character.arenaGrid[i][j] = packet.stream().readByte();
					}
				}
				GameData.arenaName = packet.stream().readUTF();
			}

			Chat.areaTitle = area.title;

			if (Settings.mapType == 4) {
				Game.player.vehicle = new Vehicle(Game.player.vehicleType, Game.player.posX, Game.player.posY, 0, (byte) Game.player.direction);
				Game.player.setAction(4, 3);
				Game.player.state = 4;
				if (!Client.simpleMode) {
					Game.vehicleMarker = new Marker((byte) 4, (byte) 0);
				}
			} else if (Settings.mapLoaded && Settings.mapType != 5) {
				Game.player.vehicle = null;
				Game.player.setAction(7, 7);
				Game.vehicleMarker = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// passes a setting byte on to the chat
	public static void handleSoundToggle(Packet packet) {
		try {
			Chat.applySetting(packet.stream().readByte());
		} catch (Exception ex) {
			// swallowed
		}
	}

	// opens an offer dialog or updates the state of one offer
	public static void handleItemUpdate(Packet packet) {
		try {
			byte mode = packet.stream().readByte();
			if (mode == 0) {
				String itemName = packet.stream().readUTF();
				byte slotCount = packet.stream().readByte();
				ItemList itemList = new ItemList();
				for (int i = 0; i < slotCount; ++i) {
					Offer entry = new Offer(packet.stream().readUTF(), packet.stream().readUTF(),
							packet.stream().readInt(), packet.stream().readInt(),
							packet.stream().readShort(), packet.stream().readByte());
					itemList.add(entry);
				}
				ItemDialog container = Client.createItemDialog(itemName, itemList);
				Client.showItemDialog(container);
			} else if (mode == 1) {
				byte index = packet.stream().readByte();
				if (ItemDialog.offers == null || index < 0 || index >= ItemDialog.offers.size()) {
					return;
				}
				Offer target = (Offer) ItemDialog.offers.get(index);
				target.state = packet.stream().readByte();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// handles an option list popup for item or object interaction
	public static void handleOptionList(Packet packet) {
		try {
			ItemList optionEntries = new ItemList();
			byte mode = packet.stream().readByte();
			for (int i = 0; i < mode; ++i) {
				OptionEntry entry = new OptionEntry();
				entry.type = packet.stream().readByte();
				if (entry.type == 0 || entry.type == 2) {
					entry.lines = new String[2];
					entry.lines[0] = packet.stream().readUTF();
					entry.lines[1] = packet.stream().readUTF();
				} else if (entry.type == 1) {
					entry.lines = new String[4];
					entry.lines[0] = packet.stream().readUTF();
					entry.lines[1] = packet.stream().readUTF();
					entry.lines[2] = packet.stream().readUTF();
					entry.lines[3] = packet.stream().readUTF();
				}
				entry.action = packet.stream().readByte();
				optionEntries.add(entry);
				OptionsScreen screen = Client.createOptions(optionEntries);
				Client.showOptions(screen);
			}
		} catch (Exception ex) {
		}
	}

	// receives and caches a flag table for a game object
	public static void handleFlagTable(Packet packet) {
		try {
			short tableId = packet.stream().readShort();
			byte count = packet.stream().readByte();
			if (count < 0) {
				return;
			}
			FlagTable flagTable = new FlagTable(count);
			for (int i = 0; i < flagTable.entries.length; ++i) {
				flagTable.entries[i] = new FlagEntry();
				flagTable.entries[i].id = packet.stream().readShort();
				flagTable.entries[i].level = packet.stream().readByte();
				flagTable.entries[i].kind = packet.stream().readByte();
			}
			FlagTables.cache.put(tableId + "", flagTable);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// updates a character's health and status
	public static void handleObjectState(Packet packet) {
		try {
			short flags = packet.stream().readShort();
			Character entity = Character.find((int) flags, (byte) 0);
			if (entity == null) {
				return;
			}
			entity.status = 0;
			entity.health = packet.stream().readInt();
			byte state = packet.stream().readByte();
			if (state == 1) {
				entity.status = 6;
			} else if (state == 2 || state == 3) {
				entity.status = 1;
			} else if (state <= 10) {
				entity.status = 4;
			}
		} catch (Exception ex) {
			// swallowed
		}
	}

	// shows a prompt, a choice list or a plain message
	public static void handleDialogMessage2(Packet packet) {
		try {
			byte type = packet.stream().readByte();
			String message = packet.stream().readUTF();
			if (type == 0) {
				ItemList entries = new ItemList();
				entries.add(MenuItem.confirmItem);
				entries.add(MenuItem.cancelItem);
				Client.showPrompt(message, entries, true);
			} else if (type == 1) {
				ItemList entries = new ItemList();
				byte count = packet.stream().readByte();
				for (int i = 0; i < count; ++i) {
					byte flag = packet.stream().readByte();
					String label = packet.stream().readUTF();
					short value = packet.stream().readShort();
					Item item = new Item(flag, (short) i, value, (short) 0, (byte) 0, (byte) 0);
					item.name = label;
					entries.add(item);
				}
				ChoiceDialog popup = new ChoiceDialog();
				popup.setup(message, entries, null, true);
				Client.showDialog(popup);
			} else if (type == 2) {
				if (Client.currentScreen != Client.mainScreen) {
					Client.mainScreen.close();
				}
				Client.showMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// sets a character's flag state and refreshes it
	public static void handleWidgetFlag(Packet packet) {
		try {
			short widgetId = packet.stream().readShort();
			Character widget = Character.find((int) widgetId, (byte) 2);
			byte flag = packet.stream().readByte();
			if (widget == null) {
				return;
			}
			widget.flagState = flag;
			widget.refresh();
		} catch (Exception ex) {
			// swallowed
		}
	}

	// sets a character's emote and stamps it with the current tick
	public static void handleWidgetSetting(Packet packet) {
		try {
			short setId = packet.stream().readShort();
			byte flag = packet.stream().readByte();
			Character widget = Character.find(setId, flag);
			short mode = packet.stream().readShort();
			if (widget == null) {
				return;
			}
			widget.emote = mode;
			widget.emoteTime = Client.tick;
		} catch (Exception ex) {
			// swallowed
		}
	}

	// updates a character's level or title
	public static void handleWidgetValue(Packet packet) {
		try {
			short setId = packet.stream().readShort();
			byte flag = packet.stream().readByte();
			Character widget = Character.find(setId, flag);
			if (widget == null) {
				return;
			}
			byte type = packet.stream().readByte();
			short value = packet.stream().readShort();
			if (type == 0) {
				widget.level = value;
			}
			if (type != 6) {
				return;
			}
			widget.setTitle(value);
		} catch (Exception ex) {
			// swallowed
		}
	}

	// opens the shop panel or fills one of its categories
	public final void handleShopPanel(Packet packet) {
		try {
			byte mode = packet.stream().readByte();
			if (mode == 2) {
				int panelY = Display.centerY - (TextStyle.lineHeight + 130) / 2;
				if (panelY < 0) {
					panelY = 0;
				}
				Client.shopPanel = new ShopPanel(panelY, (byte) 0);
				ItemList categories = new ItemList();
				categories.add(new TabButton(Strings.tabGeneral, null, Client.shopPanel, (byte) 0));
				Client.shopPanel.setTabs(categories);
				categories.add(new TabButton(Strings.tabEquipment, null, Client.shopPanel, (byte) 1));
				categories.add(new TabButton(Strings.tabConsumables, null, Client.shopPanel, (byte) 2));
				categories.add(new TabButton(Strings.tabMaterials, null, Client.shopPanel, (byte) 5));
				categories.add(new TabButton(Strings.tabSpecial, null, Client.shopPanel, (byte) 6));
				categories.add(new TabButton(Strings.tabOther, null, Client.shopPanel, (byte) 3));
				Client.searchButton = new MenuItem(Strings.searchLabel, GameData.inventory, (byte) 5, panelY);
				Client.searchButton.select();
				categories.add(Client.searchButton);
				Client.shopPanel.selectedTab = 0;
				Client.shopPanel.open(Client.mainScreen);
				Client.shopPanel.layout();
			} else if (mode == 3) {
				if (Client.shopPanel == null) {
					return;
				}
				byte category = packet.stream().readByte();
				short itemCount = packet.stream().readShort();
				ItemList itemList = new ItemList();
				for (int i = 0; i < itemCount; ++i) {
					Item item = readBuilding(packet);
					item.price = packet.stream().readInt();
					item.setSalePrice(packet.stream().readInt());
					item.currency = packet.stream().readByte();
					itemList.add(item);
				}
				Client.shopPanel.setItems(category, itemList);
			} else if (mode == 8) {
				byte tabCount = packet.stream().readByte();
				if (tabCount < 0) {
					return;
				}
				byte[] tabData = new byte[tabCount];
				for (int i = 0; i < tabCount; ++i) {
					tabData[i] = 0;
				}
				TabSelector tabSelector = new TabSelector();
				tabSelector.init(tabData, (byte) 1);
				Client.showTabSelector(tabSelector);
			} else if (mode == 9) {
				if (Client.shopPanel == null) {
					return;
				}
				byte category = packet.stream().readByte();
				short itemCount = packet.stream().readShort();
				ItemList itemList = new ItemList();
				for (int i = 0; i < itemCount; ++i) {
					byte flag = packet.stream().readByte();
					Item entry = null;
					if (flag == 3) {
						entry = readBuilding(packet);
					} else {
						entry = readItemEntry(packet, flag);
					}
					entry.price = packet.stream().readInt();
					entry.setSalePrice(packet.stream().readInt());
					entry.currency = packet.stream().readByte();
					itemList.add(entry);
				}
				Client.shopPanel.setItems(category, itemList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// reads a raw item entry from a shop panel snapshot
	private static Item readItemEntry(Packet packet, byte flag) {
		try {
			short itemId = packet.stream().readShort();
			short quality = packet.stream().readShort();
			short enchant = packet.stream().readShort();
			Item result = null;
			if (flag == 4) {
				ItemTemplate tpl = ItemTemplate.byId((short) quality);
				result = new Item(flag, tpl.kind, (short) quality);
				result.itemId = itemId;
				result.enchant = enchant;
				result.name = tpl.name;
				result.displayName = tpl.name;
				if (tpl.remoteIcon) {
					if (!result.tryLoadIcon(tpl.iconId)) {
						ItemTemplate.pendingIcons.add(result);
					}
				} else {
					result.setIcon(tpl.icon);
				}
			} else if (flag == 7) {
				ItemVariant variant = (ItemVariant) Item.variants.get(quality + "");
				result = new Item(flag, variant.kind, (short) quality);
				result.itemId = itemId;
				result.enchant = enchant;
				result.name = variant.name;
				result.displayName = variant.name;
				result.setIcon(variant.icon);
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	// handles slot-based inventory or trade window updates
	public static void handleSlotUpdate(Packet packet) {
		try {
			byte mode = packet.stream().readByte();
			if (mode == 13) {
				ExchangeWindow.instance = new ExchangeWindow((byte) 8);
				ExchangeWindow.instance.open(Client.mainScreen);
			} else if (mode == 14) {
				byte slot = packet.stream().readByte();
				short itemId = packet.stream().readShort();
				byte flag = packet.stream().readByte();
				short count = packet.stream().readShort();
				if (slot < 0 || slot >= SlotBar.slots.length) {
					return;
				}
				Item protoItem = Item.find((byte) flag, (short) itemId, GameData.inventory);
				if (protoItem != null) {
					byte slotType = protoItem.slotType;
					if (flag != 3) {
						slotType = 5;
					}
					Item newItem = new Item(flag, protoItem.category, protoItem.kind, count, slotType, protoItem.grade);
					SlotBar.slots[slot] = newItem;
				}
			} else if (mode == 15) {
				for (int i = 0; i < SlotBar.slots.length; ++i) {
					SlotBar.slots[i] = null;
				}
			} else if (mode == 16) {
				String msg = packet.stream().readUTF();
				Client.showMessage(msg);
			} else if (mode == 17) {
				byte resultType = packet.stream().readByte();
				String resultMsg = packet.stream().readUTF();
				ExchangeWindow.instance.statusText = resultMsg;
				if (resultType == 1) {
					ExchangeWindow.instance.statusIcon = 1;
				} else {
					ExchangeWindow.instance.statusIcon = 3;
				}
			} else if (mode == 19) {
				byte modeByte = packet.stream().readByte();
				ExchangeWindow.instance.stage = modeByte;
			} else if (mode == 8) {
				CraftWindow.instance = new CraftWindow();
				CraftWindow.instance.init();
				CraftWindow.instance.open(Client.mainScreen);
			} else if (mode == 9) {
				byte slot = packet.stream().readByte();
				short itemId = packet.stream().readShort();
				byte flag = packet.stream().readByte();
				short count = packet.stream().readShort();
				if (slot < 0 || slot >= SlotBar.slots.length) {
					return;
				}
				if (flag == 104) {
					Item building = BuildingCatalog.byId((short) itemId);
					Item newItem = new Item(flag, building.category, building.kind, count, (byte) 0, building.grade);
					SlotBar.slots[slot] = newItem;
				} else {
					Item protoItem = Item.find((byte) flag, (short) itemId, GameData.inventory);
					if (protoItem != null) {
						byte slotType = protoItem.slotType;
						if (flag != 3) {
							slotType = 5;
						}
						Item newItem = new Item(flag, protoItem.category, protoItem.kind, count, slotType, protoItem.grade);
						SlotBar.slots[slot] = newItem;
					}
				}
			} else if (mode == 10) {
				for (int i = 0; i < SlotBar.slots.length; ++i) {
					SlotBar.slots[i] = null;
				}
			} else if (mode == 11) {
				String msg = packet.stream().readUTF();
				Client.showMessage(msg);
			} else if (mode == 12) {
				byte resultType = packet.stream().readByte();
				String resultMsg = packet.stream().readUTF();
				CraftWindow.instance.statusText = resultMsg;
				if (resultType == 1) {
					CraftWindow.instance.statusIcon = 1;
				} else {
					CraftWindow.instance.statusIcon = 3;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// fills, shows or hides the code panel
	public static void handleEncryptionKey(Packet packet) {
		try {
			byte mode = packet.stream().readByte();
			if (mode == 2) {
				if (Client.codePanel == null) {
					Client.codePanel = new CodePanel();
					Client.codePanel.reset();
				}
				byte keyLength = packet.stream().readByte();
				if (keyLength < 0) {
					return;
				}
				byte[] keyData = new byte[keyLength];
				for (int i = 0; i < keyLength; ++i) {
					keyData[i] = packet.stream().readByte();
				}
				Client.codePanel.setCodes(keyData);
			} else if (mode == 3) {
				if (Client.codePanel == null) {
					Client.codePanel = new CodePanel();
				}
				Client.codePanel.reset();
				Client.showCodePanel(Client.codePanel);
			} else if (mode == 1) {
				Client.hideCodePanel();
			}
		} catch (Exception ex) {
			// swallowed
		}
	}

	// handles a binary payload packet with different resource types
	public static void handleBinaryPayload(Packet packet) {
		try {
			byte sourceType = packet.stream().readByte();
			int dataLength = packet.stream().available();
			byte[] buffer = new byte[dataLength];
			packet.stream().read(buffer);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(buffer);
			DataInputStream dataStream = new DataInputStream(byteStream);
			if (sourceType == 4) {
				ItemTemplate.load(dataStream, (byte) 4);
				ItemTemplate.finishLoading();
			} else if (sourceType == 1) {
				QuestData.load(dataStream);
			} else if (sourceType == 98) {
				Settings.load(dataStream);
				counter = 30;
				Settings.pendingLoads--;
			} else if (sourceType == 97) {
				SkillData.load(dataStream);
			} else if (sourceType == 96) {
				byte streamType = dataStream.readByte();
				String streamData = dataStream.readUTF();
				Item.labels.put(streamType + "", streamData);
				Building.refreshLabels();
			}
		} catch (Exception ex) {
			// swallowed
		}
	}

	// stores the session name and refreshes
	public static void handleSessionName(Packet packet) {
		try {
			Client.sessionName = packet.stream().readUTF();
			Sound.getInstance().refresh();
		} catch (Exception ex) {
			// swallowed
		}
	}

	// replaces the friend list, updates one entry or opens the ranking screen
	public static void handleFriendList(Packet packet) {
		try {
			byte mode = packet.stream().readByte();
			GameData.friendVersion = packet.stream().readShort();
			if (mode == 0) {
				GameData.friends.clear();
				ItemList itemList = new ItemList();
				byte count = packet.stream().readByte();
				for (int i = 0; i < count; ++i) {
					FriendEntry entry = new FriendEntry(packet.stream().readShort(), packet.stream().readUTF(),
							packet.stream().readShort(), packet.stream().readShort());
					itemList.add(entry);
				}
				GameData.friends = itemList;
			} else if (mode == 1) {
				short id = packet.stream().readShort();
				if (GameData.friends != null) {
					for (int i = 0; i < GameData.friends.size(); ++i) {
						FriendEntry entry = (FriendEntry) GameData.friends.get(i);
						if (entry.id != id) continue;
						entry.status = packet.stream().readShort();
					}
				}
			} else if (mode == 2) {
				RankingScreen.getInstance().reset();
				RankingScreen.getInstance().open(Client.mainScreen);
			}
		} catch (Exception ex) {
			// swallowed
		}
	}

	// handles player stat or level updates
	public static void handleStatUpdate(Packet packet) {
		try {
			byte statIndex = packet.stream().readByte();
			if (statIndex == 4) {
				Game.player.gold = packet.stream().readInt();
				return;
			}
			if (StatusPanel.instance == null) {
				StatusPanel.instance = new StatusPanel();
			}
			if (statIndex == 5) {
				int levelData = packet.stream().readInt();
				StatusPanel.instance.setValue(levelData);
				return;
			}
			StatusPanel.instance.showType(statIndex);
		} catch (Exception ex) {
			// swallowed
		}
	}

	// sets or clears a building slot
	public static void handleMenuSlot(Packet packet) {
		try {
			byte subSlot = packet.stream().readByte();
			if (subSlot == 0) {
				byte slot = packet.stream().readByte();
				short categoryId = packet.stream().readShort();
				short argIndex = packet.stream().readShort();
				byte icon = packet.stream().readByte();
				String label = packet.stream().readUTF();
				short arg1 = packet.stream().readShort();
				short arg2 = packet.stream().readShort();
				short arg3 = packet.stream().readShort();
				Building pair = new Building(icon, categoryId, argIndex, label, arg2, arg1, arg3);
				if (slot < 0 || slot >= GameData.buildings.length) {
					return;
				}
				GameData.buildings[slot] = pair;
			}
			if (subSlot == 1) {
				byte flag = packet.stream().readByte();
				if (flag < 0 || flag >= GameData.buildings.length) {
					return;
				}
				GameData.buildings[flag] = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// selects the first side panel tab and opens it over the current screen
	public static void refreshPanels() {
		Client.sidePanel.selectTab(1);
		Client.sidePanel.open(Client.currentScreen);
	}

	// handles message panel updates
	public static void handleMessageUpdate(Packet packet) {
		try {
			byte type = packet.stream().readByte();
			if (type == 0) {
				byte count = packet.stream().readByte();
				for (int i = 0; i < count; ++i) {
					if (i >= Chat.channels.length) continue;
					Chat.channels[i][1] = (short) packet.stream().readByte();
				}
			} else if (type == 1) {
				byte count = packet.stream().readByte();
				for (int i = 0; i < count; ++i) {
					short entityId = packet.stream().readShort();
					byte flag = packet.stream().readByte();
					Character entity = Character.find((int) entityId, (byte) 1);
					if (entity == null) continue;
					entity.team = flag;
				}
			} else if (type == 2) {
				byte level = packet.stream().readByte();
				byte flag = packet.stream().readByte();
				String text = packet.stream().readUTF();
				if (level < 0 || level >= Strings.rankNames.length) {
					return;
				}
				Notice notification = new Notice(text + ": " + Strings.rankNames[level], flag);
				Chat.notices.insert(notification, 0);
			} else if (type == 3) {
				Chat.boxX = packet.stream().readShort();
				Chat.boxY = packet.stream().readShort();
				Chat.boxWidth = packet.stream().readShort();
				Chat.boxHeight = packet.stream().readShort();
			} else if (type == 4) {
				Chat.activeChannel = packet.stream().readByte();
			}
		} catch (Exception ex) {
			// swallowed
		}
	}
}
