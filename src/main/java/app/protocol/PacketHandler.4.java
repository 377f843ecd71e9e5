package app.protocol;

import app.protocol.com.silvershield.onepiece.GameMidlet;

public final class PacketHandler extends BaseCanvas {

	public static boolean active;
	private static short activeId, cachedFlag;
	public static int frameCounter;
	public static void handleMoveEffect(PacketReader stream) {
		try {
			short actorType = stream.stream().readShort();
			byte actorId = stream.stream().readByte();
			Actor actor;

			ObjectList list = new ObjectList();
			ObjectList animationPoints = new ObjectList();

			if ((actor = Actor.find((int)actorType, actorId)) == null || actor.isDead()) return;

			short effectId = stream.stream().readShort();
			Position position = new Position(actor.posX, actor.posY);
			short addFlag = stream.stream().readShort();
			byte teleportFlag = stream.stream().readByte();

			if (effectId == 10014) {
				Game2.addEffect((short)69, 0, 0, 0, actorType, actorId, (byte)actor.facing, actor);
				return;
			}
			else if (effectId == 10016) {
				short effect1 = stream.stream().readShort();
				int impactX = 0;
				short effect2 = stream.stream().readShort();
				int impactY = 0;
				byte numPoints = stream.stream().readByte();

				for (int i = 0; i < numPoints; i++) {
					Point magicImpact = new Point(stream.stream().readShort(), stream.stream().readShort());
					Game2.addEffect((short)70, 0, magicImpact.x, magicImpact.y, actorType, actorId, (byte)actor.facing, actor);
				}
				return;
			}

			if (teleportFlag != 0 && teleportFlag != 2) teleportFlag = 0;

			ItemSlot action = new ItemSlot((short)-1, effectId);

			action.init((byte)2, (short)0, addFlag);

			short delayFactor = stream.stream().readShort();
			short effectTime = stream.stream().readShort();
			byte newTarget = stream.stream().readByte();

			for (int i = 0; i < newTarget; i++)
				animationPoints.add(new Point(stream.stream().readShort(), stream.stream().readShort()));

			action.configure(delayFactor, effectTime, animationPoints, teleportFlag);
			list.add(position);
			actor.applyAction(action, list);
		}
		catch (Exception e) { return; }
	}
	public static void handleHpChange(PacketReader stream) {
		try {
			short actorType = stream.stream().readShort();
			byte actorId = stream.stream().readByte();
			int newHp = stream.stream().readInt();
			int maxHp = stream.stream().readInt();
			short buffId = stream.stream().readShort();
			short duration = stream.stream().readShort();
			Actor who;

			if ((who = Actor.find((int)actorType, actorId)) == null || who.isDead()) return;

			who.maxHp = maxHp;

			String lbl = String.valueOf(newHp - who.hp);

			if (newHp > who.hp) lbl = "+" + (newHp - who.hp);
			if (newHp - who.hp != 0) Game2.addEffect(lbl, who.screenX, who.screenY - who.height / 4 * 3, (byte)3);

			who.hp = newHp;
			if (buffId != -1) who.applyEffect(buffId, duration);
			if (who != Game2.player) return;

			Audio.instance().playAt((short)who.screenX, (short)who.screenY);
			
		}
		catch (Exception e) { return; }
	}
	public static void handleDataBlob(PacketReader stream) {
		try {
			Messages.count++;

			String id = stream.stream().readUTF();
			byte[] buffer = new byte[stream.stream().available()];
			stream.stream().read(buffer);

			Loader.queue.add(new Download(id, buffer));
		}
		catch (Exception e) { return; }
	}
	public static void handleMessageText(PacketReader stream) {
		try {
			String message = stream.stream().readUTF();

			for (int i = 0; i < Constants.aliases.length; i++)
				if (message.compareTo(Constants.aliases[i]) == 0) {
					message = Constants.aliases[i + 1];
					break;
				}

			Messages.show(Constants.prefix + message);
			Messages.setTimer(0, stream.stream().readShort());
		}
		catch (Exception e) { return; }
	}
	public static void startSession() {
		try {
			Messages.show(Constants.startText);
			Messages.phase = 3;
			Messages.source = Loader.queue.poll();
			Game.canvas.repaint();
		}
		catch (Exception e) { return; }
	}
	public static void handleSpeedList(PacketReader stream) {
		try {
			byte size;

			if ((size = stream.stream().readByte()) <= 0) {
				ChatLog.enabled = false;
				World.speedIndex = -1;
				ChatLog.selectedIndex = -1;
				return;
			}

			ChatLog.enabled = true;
			World.speedIndex = -1;
			World.speedList = new short[size];

			for (int i = 0; i < size; i++)
				World.speedList[i] = stream.stream().readShort();

			ChatLog.timeout = 30;
			ChatLog.selectedIndex = -1;
		}
		catch (Exception e) { return; }
	}
	public final void readPlayerData(PacketReader stream) {
		try {
			Actor clone = new Actor();
			clone.name = stream.stream().readUTF();
			clone.maxHp = stream.stream().readInt();
			clone.mana = stream.stream().readInt();
			clone.hp = stream.stream().readInt();
			clone.maxMana = stream.stream().readInt();

			clone.attack = stream.stream().readShort();
			clone.defense = stream.stream().readShort();
			clone.setLook(stream.stream().readShort());
			clone.setClass(stream.stream().readShort());

			short clanId;

			if ((clanId = stream.stream().readShort()) >= 0) {
				clone.clan = new Clan();
				clone.clan.clanId = clanId;
				clone.clan.clanRank = stream.stream().readShort();
				clone.clan.clanName = stream.stream().readUTF();
				clone.clan.clanName = GameMidlet.convertText(clone.clan.clanName);
			}

			short[] equipment = new short[stream.stream().readByte()];

			for (int i = 0; i < equipment.length; i++)
				equipment[i] = -1;

			for (int i = 0; i < equipment.length; i++) {
				byte equipmentLength;

				if ((equipmentLength = stream.stream().readByte()) != 1) continue;

				Unit attachment = readUnitInfo(stream);

				clone.attachments.put(String.valueOf(i), attachment);
				equipment[i] = stream.stream().readShort();
			}

			clone.setEquipment(equipment);

			byte titleFlag = stream.stream().readByte();
			short titleId = stream.stream().readShort();

			if (titleFlag == 0) clone.title = titleId;

			clone.race = stream.stream().readByte();

			Game.post(new ActorEvent(clone));
		}
		catch (Exception e) { e.printStackTrace(); return; }
	}
	public static void handleCompressedData(PacketReader stream) {
		try {
			byte[] data = new byte[stream.stream().available()];
			stream.stream().read(data);
			Codec.decode(data, true);
		}
		catch (Exception e) { e.printStackTrace(); return; }
	}
	public static void handleTimerSync(PacketReader stream) {
		try {
			Game2.player.xp = stream.stream().readInt();
		}
		catch (Exception e) { return; }
	}
	public static void handleCommandPacket(PacketReader stream) {
		if (Game.connecting || Session.closing) return;

		try {
			byte type = stream.stream().readByte();
			byte param = stream.stream().readByte();

			if (type < 0) {
				Game2.pendingCommand = null;
				return;
			}

			Game2.pendingCommand = new Command(type, param);

			if (type == 9) {
				Game.dialog.open();
				Session.closing = true;
			}
			else if (type == 8) {
				if (Game.dialog != null) Game.dialog.close();
			}
			else if (type == 1) {
				if (Game.dialog == null) return;
				Game.dialog.update();
			}

		}
		catch (Exception e) { return; }
	}
	public final void handleMenuAction(PacketReader stream) {
		try {
			byte type = stream.stream().readByte();

			if (type != 7 && Inventory.shop == null) Inventory.shop = new Inventory((byte)5);

			if (type == 0) {
				Game.showMessage(stream.stream().readUTF());
				return;
			}
			else if (type == 1) {
				String message = stream.stream().readUTF();
				int hp = stream.stream().readInt();
				short mp = stream.stream().readShort();
				activeId = stream.stream().readShort();

				ObjectList list = new ObjectList();

				if (hp > 0) {
					Label top = new Label(String.valueOf(hp), 1, 1, this);
					top.layout(BaseCanvas.font, 1, 0, 0);
					list.add(top);
				}
				if (mp > 0) {
					Label top = new Label(String.valueOf(mp), 1, 2, this);
					top.layout(BaseCanvas.font, 1, 1, 0);
					list.add(top);
				}

				list.add(new Label(Constants.ok, 1, 0, this));
				Game.openMenu(message, list, false);
			}
			else if (type == 2) {
				String customMessage = stream.stream().readUTF();
				Inventory.shop.title = customMessage;
				Inventory.shop.mode = 1;
			}
			else if (type == 3) {
				String customMessage = stream.stream().readUTF();
				Inventory.shop.title = customMessage;
				Inventory.shop.mode = 2;
			}
			else if (type == 4) {
				Action action;

				if ((action = Action.find((byte)3, stream.stream().readShort(), World.itemTable)) != null) {
					Action item = new Action((byte)3, action.id, action.altId, (short)1, action.slot, action.flags);

					Inventory.slots[0] = item;
					Inventory.rebuild();
				}

				Inventory.shop.refresh();
			}
			else if (type == 5) {
				byte status = stream.stream().readByte();
				short id = stream.stream().readShort();

				if (status == 0) {
					Inventory.slots[1] = null;
					Inventory.delay = 1;
				}
				else {
					Action action;

					if ((action = Action.find((byte)7, id, World.itemTable)) != null) {
						if (action.category == 4) Inventory.delay = 10;
						else if (action.category == 2) Inventory.delay = 20;

						Action item = new Action((byte)7, action.id, action.altId, (short)1, action.slot, action.flags);

						Inventory.slots[1] = item;
					}
				}

				Inventory.shop.refresh();
			}
			else if (type == 6) {
				byte status = stream.stream().readByte();
				short id = stream.stream().readShort();

				if (status == 0) Inventory.slots[2] = null;
				else {
					Action action;

					if ((action = Action.find((byte)7, id, World.itemTable)) != null) {
						Action item = new Action((byte)7, action.id, action.altId, (short)1, action.slot, action.flags);

						Inventory.slots[2] = item;
					}
				}

				Inventory.shop.refresh();
			}
			else if (type == 7) {
				Inventory.shop = new Inventory((byte)5);
				Inventory.shop.attach(Game.listener);
			}
			else if (type == 15) {
				if (Trading.instance == null) Trading.instance = new Trading();

				Trading.instance.attach(Game.listener);
			}
			else if (type == 16 || type == 17) {
				String message = stream.stream().readUTF();
				Trading.instance.handle(type, message);
			}
		}
		catch (Exception e) { e.printStackTrace(); return; }
	}
	public final void handleMenuActionExt(PacketReader stream) {
		try {
			byte type = stream.stream().readByte();

			if (type != 7 && Inventory.shop == null) Inventory.shop = new Inventory((byte)15);

			if (type == 0) {
				Game.showMessage(stream.stream().readUTF());
				return;
			}
			else if (type == 1) {
				String message = stream.stream().readUTF();
				int hp = stream.stream().readInt();
				short mp = stream.stream().readShort();
				activeId = stream.stream().readShort();

				ObjectList list = new ObjectList();

				if (hp > 0) {
					Label top = new Label(String.valueOf(hp), 12, 1, this);
					top.layout(BaseCanvas.font, 1, 0, 0);
					list.add(top);
				}
				if (mp > 0) {
					Label top = new Label(String.valueOf(mp), 12, 2, this);
					top.layout(BaseCanvas.font, 1, 1, 0);
					list.add(top);
				}

				list.add(new Label(Constants.ok, 1, 0, this));
				Game.openMenu(message, list, false);
			}
			else if (type == 2) {
				String customMessage = stream.stream().readUTF();
				Inventory.shop.title = customMessage;
				Inventory.shop.mode = 1;
			}
			else if (type == 3) {
				String customMessage = stream.stream().readUTF();
				Inventory.shop.title = customMessage;
				Inventory.shop.mode = 2;
			}
			else if (type == 4) {
				Action action;
				
				if ((action = Action.find((byte)3, stream.stream().readShort(), World.itemTable)) != null) {
					Action item = new Action((byte)3, action.id, action.altId, (short) 1, action.slot, action.flags);

					Inventory.slots[0] = item;
				}

				short skillId1 = stream.stream().readShort();
				short level1 = stream.stream().readShort();
				Skill skill1 = (Skill)Action.registry.get(String.valueOf(skillId1));
				Action item2 = new Action((byte)7, skill1.altId, skillId1);

				item2.extra = level1;
				Inventory.slots[4] = item2;

				short skillId2 = stream.stream().readShort();
				short level2 = stream.stream().readShort();
				Skill skill2 = (Skill)Action.registry.get(String.valueOf(skillId2));
				Action item3 = new Action((byte)7, skill2.altId, skillId2);

				item3.extra = level2;
				Inventory.slots[5] = item3;
			}
			else if (type == 5) {
				byte status = stream.stream().readByte();
				short id = stream.stream().readShort();

				if (status == 0) {
					Inventory.slots[1] = null;
					Inventory.delay = 1;
				}
				else {
					Action action;

					if ((action = Action.find((byte)7, id, World.itemTable)) != null) {
						if (action.category == 4) Inventory.delay = 10;
						else if (action.category == 2) Inventory.delay = 20;

						Action item = new Action((byte)7, action.id, action.altId, (short)1, action.slot, action.flags);

						Inventory.slots[1] = item;
					}
				}

				Inventory.shop.refresh();
			}
			else if (type == 6) {
				byte status = stream.stream().readByte();
				short id = stream.stream().readShort();
				byte level = stream.stream().readByte();

				if (status == 0) Inventory.slots[2] = null;
				else {
					Action action;

					if ((action = Action.find((byte)7, id, World.itemTable)) != null) {
						Action item = new Action((byte)7, action.id, action.altId, (short)1, action.slot, action.flags);
						item.extra = level;

						Inventory.slots[2] = item;
					}
				}

				Inventory.shop.refresh();
			}
			else if (type == 14) {
				byte status = stream.stream().readByte();
				short id = stream.stream().readShort();

				if (status == 0) Inventory.slots[3] = null;
				else {
					Action action;

					if ((action = Action.find((byte)7, id, World.itemTable)) != null) {
						Action item = new Action((byte)7, action.id, action.altId, (short)1, action.slot, action.flags);

						Inventory.slots[3] = item;
					}
				}

				Inventory.shop.refresh();
			}
			else if (type == 7) {
				Inventory.shop = new Inventory((byte)15);
				Inventory.shop.attach(Game.listener);
			}
		}
		catch (Exception e) { e.printStackTrace(); return; }
	}
	public final void handleDialogPacket(PacketReader stream) {
		try {
			byte mode = stream.stream().readByte();

			if (mode == 0) {
				try {
					byte status;

					if ((status = stream.stream().readByte()) != 3 && Quest.instance == null) Quest.instance = new Quest((byte)0);

					if (status == 0) {
						short questId = stream.stream().readShort();
						byte questType = stream.stream().readByte();
						short level = stream.stream().readShort();
						Action action2;

						if ((action2 = Action.find(questType, questId, World.itemTable)) == null) return;

						byte slot = action2.slot;

						if (questType != 3) slot = 5;

						Action item5 = new Action(questType, action2.id, action2.altId, level, slot, action2.flags);
						Inventory.slots[0] = item5;
						Inventory.slots[1] = null;
					}
					else if (status == 1) {
						String message = stream.stream().readUTF();

						Quest.instance.title = message;

						short questId = stream.stream().readShort();
						byte questType = stream.stream().readByte();
						short level = stream.stream().readShort();
						Action action2;

						if ((action2 = Action.find(questType, questId, World.itemTable)) == null) return;

						byte slot = action2.slot;

						if (questType != 3) slot = 5;

						Action item5 = new Action(action2.kind, action2.id, action2.altId, level, slot, action2.flags);
						Inventory.slots[1] = item5;
						Inventory.slots[1].equipped = true;
						Quest.instance.stage = 1;
					}
					else if (status == 3) {
						Quest.instance = new Quest((byte)0);
						Quest.instance.attach(Game.listener);
					}
					else if (status == 2) {
						Game.showMessage(stream.stream().readUTF());
						return;
					}
				}
				catch (Exception e) { return; }
			}
			else if (mode == 1) {
				try {
					byte mode2;

					if ((mode2 = stream.stream().readByte()) == 0) {
						String title = stream.stream().readUTF();
						byte count;

						Action[] outputItems = new Action[count = stream.stream().readByte()];

						for (int i = 0; i < count; i++) {
							outputItems[i] = new Action();
							short itemId = stream.stream().readShort();
							byte itemType = stream.stream().readByte();
							short level = stream.stream().readShort();
							Action action2 = null;

							if (itemType == 7)
								action2 = (Skill)Action.registry.get(String.valueOf(itemId));

							if (action2 != null) {
								byte slot = action2.slot;

								if (itemType != 3) slot = 5;

								outputItems[i] = new Action(itemType, action2.id, action2.altId, level, slot, action2.flags);
							}
						}

						if (Crafting.instance == null) Crafting.instance = new Crafting();

						Crafting.instance.open(title, outputItems);
						Crafting.instance.attach(Game.listener);
					}
					else if (mode2 == 1) {
						Game.clearView();
						boolean isCastle = false;
						String title = stream.stream().readUTF();
						short itemId = stream.stream().readShort();
						byte itemType = stream.stream().readByte();

						if (itemType == 7 && itemId == 8) isCastle = true;

						short level = stream.stream().readShort();
						Action action2 = null, action3 = null;

						if (itemType == 7)
							action2 = (Skill)Action.registry.get(String.valueOf(itemId));

						if (action2 != null) {
							byte slot = action2.slot;

							if (itemType != 3) slot = 5;

							action3 = new Action(itemType, action2.id, action2.altId, level, slot, action2.flags);
						}

						if (Crafting.instance == null) Crafting.instance = new Crafting();
						if (action3 != null)
							Crafting.instance.open(action3, (byte)(isCastle ? 1 : 0));
					}
					else if (mode2 == 2) {
						Game.showMessage(stream.stream().readUTF());
						return;
					}
				}
				catch (Exception e) { e.printStackTrace(); return; }
			}
		}
		catch (Exception e) { return; }
	}
}
