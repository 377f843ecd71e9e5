package game;

import com.silvershield.onepiece.GameMidlet;
import java.io.DataInputStream;

public final class PacketHandler extends BaseHandler {

    private static short savedShort;
    public static int frameCounter;

    public static void handleRemoveNpc(PacketReader reader) {
        try {
            short npcId = reader.stream().readShort();
            Action action;
            if ((action = Action.find((byte) 4, npcId, World.actions)) != null) {
                short animationId = reader.stream().readShort();
                action.value = animationId;
                if (action.status == 1 || action.status == 2) {
                    ChatLog.showAction(action);
                }
                if (animationId <= 0) {
                    Game.player.moveTarget = null;
                    Game.player.moveStep = null;
                    World.actions.remove(action);
                    if (World.actionsFull && World.actions.size() < World.maxActions) {
                        World.actionsFull = false;
                    }
                    for (int i = 0; i < World.tiles.length; i++) {
                        for (int j = 0; j < World.tiles[i].length; j++) {
                            Tile tile;
                            if ((tile = World.tiles[i][j]).occupant != null && tile.occupant.savedId == npcId) {
                                tile.occupant = null;
                            }
                        }
                    }
                    if (MainScreen.current == MainScreen.gameView) {
                        MainScreen.friends.refresh();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private int textOffset = 0;

    public final void handleStatUpdate(PacketReader reader) {
        try {
            short npcId = reader.stream().readShort();
            byte mode = reader.stream().readByte();
            Actor actor;
            if ((actor = Actor.find((int) npcId, mode)) == null || actor.isDead()) {
                return;
            }
            actor.hp = reader.stream().readInt();
            int dmg = reader.stream().readInt();
            int dmg2;
            String string;
            if ((dmg2 = reader.stream().readInt()) != 0) {
                string = new StringBuffer().append(dmg2).toString();
                if (dmg2 > 0) {
                    string = new StringBuffer("+").append(dmg2).toString();
                }
                if (actor == Game.player) {
                    Game.showFloatText(string, actor.x - 12,
                            actor.y - actor.height / 4 * 3 - textOffset,
                            (byte) 3);
                }
            }
            actor.damage = dmg;
            if (actor.actionType == 4 && actor.damage > 0) {
                actor.resetAction();
            }
            if (mode == 0) {
                ChatEntry eff;
                for (int i = 0; i < World.effects.size(); i++) {
                    if ((eff = (ChatEntry) World.effects.get(i)).id == npcId && mode == 0) {
                        eff.apply(dmg, actor.hp, actor.id);
                    }
                }
            }
            if (mode != 1) {
                actor.energy = reader.stream().readInt();
                int delta2 = reader.stream().readInt();
                int energyChange;
                if ((energyChange = reader.stream().readInt()) != 0) {
                    String text = new StringBuffer().append(energyChange)
                            .toString();
                    if (energyChange > 0) {
                        text = new StringBuffer("+").append(energyChange)
                                .toString();
                    }
                    if (actor == Game.player) {
                        Game.showFloatText(text, actor.x + 12, actor.y
                                - actor.height / 4 * 3 - textOffset,
                                (byte) 4);
                    }
                }
                actor.energyDelta = delta2;
            }
            // stagger consecutive floating texts vertically
            textOffset += 10;
            if (textOffset <= 20) {
                return;
            }
            textOffset = 0;
        } catch (Exception e) {
            return;
        }
    }

    public static void handleObjectState(PacketReader reader) {
        try {
            short objId = reader.stream().readShort();
            byte mode = reader.stream().readByte();
            byte subMode = reader.stream().readByte();
            byte typeId = reader.stream().readByte();
            Actor actor;
            if ((actor = Actor.lookup(objId, (byte) 0)) == null
                    || (actor != null && actor.isDead())) {
                return;
            }
            byte oldMode = actor.mode;
            actor.mode = mode;
            actor.subMode = subMode;
            actor.flagByte = typeId;
            if (actor == Game.player) {
                MainScreen.ui.panel.title = Constants.TITLE_DEFAULT;
                if (mode == 0) {
                    MainScreen.ui.panel.title = Constants.TITLE_ALT;
                }
                if (Config.displayMode == 1) {
                    Audio.instance().playSound(mode,
                            (byte) 1);
                }
                if (oldMode == 0) {
                    ChatLog.addMessage(Constants.MSG_ITEM_GAINED, Flags3.INFO_FLAG);
                } else if (mode == 0) {
                    ChatLog.addMessage(Constants.MSG_ITEM_LOST,
                            Flags3.INFO_FLAG);
                }
            }
            reader.stream().readShort();
            actor.extraA = reader.stream().readByte();
            actor.extraB = reader.stream().readByte();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleNpcDefinitions(PacketReader reader) {
        Game.reset();
        try {
            byte count = reader.stream().readByte();
            int no_sound = 0;
            for (int f = 0; f < count; f++) {
                short id = reader.stream().readShort();
                String name = reader.stream().readUTF();
                String m = reader.stream().readUTF();
                String mod = reader.stream().readUTF();
                short w = reader.stream().readShort();
                short h = reader.stream().readShort();
                byte k = reader.stream().readByte();
                byte a = reader.stream().readByte();
                byte b1 = reader.stream().readByte();
                byte c = reader.stream().readByte();
                byte st = reader.stream().readByte();
                ItemDef item = new ItemDef(name,
                        m, id, w, h, b1, c, st);
                item.category = k;
                item.model = mod;
                item.flag = a;
                if (st != 0) {
                    item.setStatA(reader.stream().readShort());
                    item.setStatB(reader.stream().readShort());

                    item.height = 52;
                    item.width = 26;
                    if (Config.displayMode == 4) {
                        item.width = 100;
                    }

                    // unset slots stay -1
                    short[] sprites = new short[reader.stream().readByte()];
                    for (int j = 0; j < sprites.length; j++) {
                        sprites[j] = -1;
                    }
                    for (int j = 0; j < sprites.length; j++) {
                        if (reader.stream().readByte() == 1) {
                            sprites[j] = reader.stream().readShort();
                        }
                    }

                    item.setSprites(sprites);
                } else {
                    item.setSize(reader.stream().readByte(),
                            reader.stream().readByte());
                }

                item.loaded = false;
                item.ready = true;

                Game.addItemDef(item);

                item.finish();

                if (k == 98 && no_sound == 0) {
                    Audio.instance().startMusic();
                    no_sound = 1;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setRecipeIds(PacketReader reader) {
        try {
            World.visibleIds = new short[reader.stream().readByte()];
            for (int i = 0; i < World.visibleIds.length; i++) {
                World.visibleIds[i] = reader.stream().readShort();
            }
        } catch (Exception e) {
        }
    }

    public final void handleInteraction(PacketReader reader) {
        try {
            byte type = reader.stream().readByte();
            short frameId = reader.stream().readShort();
            byte objType = reader.stream().readByte();
            short effectId = reader.stream().readShort();
            Actor actor;
            // types 16 to 18 act on all npcs and need no actor
            if (((actor = Actor.find(
                    (int) frameId, objType)) == null
                    || actor.isDead())
                    && (type < 16 || type > 18)) {
                return;
            }
            switch (type) {
                case 0: {
                    if (actor == Game.player) {

                        if (Game.state == 13) {
                            Game.changeState(13, 0);
                        } else if (Game.player.id == 20) {
                            Game.changeState(19, 0);
                        }

                        for (int i = 0; i < World.actions.size(); i++) {
                            Action pending;
                            if ((pending = (Action) World.actions.get(i)).kind == 3
                                    && pending.ownerId == Game.player.id) {
                                for (int i2 = 0; i2 < pending.entries.size(); i2++) {
                                    TileEntry entry;
                                    if ((entry = (TileEntry) pending.entries.get(
                                            i2)).kind == TileEntry.KIND_ACTIVE) {
                                        entry.state = 4;
                                    }
                                }
                            }
                        }

                    }
                    Game.spawnEffect(
                            (short) 28, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) actor.facing, actor);
                    break;
                }
                case 1: {
                    if (actor == Game.player
                            && (MainScreen.current == MainScreen.gameView
                            || MainScreen.current == MainScreen.dialogView)) {
                        MainScreen.ui.refresh();
                    }
                    actor.setAction((byte) 3, (short) 165, (short) 0);
                    break;
                }
                case 2: { // teleport to xy
                    short x = (short) (reader.stream().readShort() * 24);
                    short y = (short) (reader.stream().readShort() * 24);
                    actor.x = x;
                    actor.y = y;
                    actor.setAction((byte) 3,
                            (short) 17, effectId);
                    break;
                }
                case 3: {
                    if (actor != null) {
                        Game.spawnEffect(
                                (short) 46, 0,
                                actor.x, actor.y, actor.frame, actor.type,
                                (byte) actor.facing, actor);
                    }
                    break;
                }
                case 4: {
                    short otherId = reader.stream().readShort();
                    byte otherType = reader.stream().readByte();
                    Game.spawnTimedEffect(
                            (short) 96, 0,
                            actor.x, actor.y, otherId, otherType,
                            (byte) actor.facing, actor, effectId);
                    break;
                }
                case 5: {
                    short otherId = reader.stream().readShort();
                    byte otherType = reader.stream().readByte();
                    Game.spawnTimedEffect(
                            (short) 97, 0,
                            actor.x, actor.y, otherId, otherType,
                            (byte) actor.facing, actor, effectId);
                    break;
                }
                case 6: {
                    Actor partner;
                    if ((partner = Actor
                            .find(
                                    (int) reader.stream().readShort(),
                                    reader.stream().readByte())) != null) {
                        Game.spawnEffect(
                                (short) 101,
                                0, partner.x, partner.y, partner.frame,
                                partner.type, (byte) 0, actor);
                    }
                    actor.clearTarget();
                    break;
                }
                case 7: {
                    Game.spawnEffect(
                            (short) 101, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 8: {
                    Game.spawnEffect(
                            (short) 104,
                            reader.stream().readByte(), actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 9: {
                    Game.spawnEffect(
                            (short) 105,
                            reader.stream().readByte(), actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 10: {
                    Game.spawnEffect(
                            (short) 106, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 11: {
                    Game.spawnSimpleEffect(
                            (short) 115, 0,
                            actor.x, actor.y, 0, (byte) 0, actor);
                    break;
                }
                case 12: {
                    short otherId = reader.stream().readShort();
                    byte count = reader.stream().readByte();
                    short itemId = reader.stream().readShort();
                    int sfxPtr = 0;
                    if (itemId == 180) {
                        sfxPtr = 0;
                    } else if (itemId == 181) {
                        sfxPtr = 1;
                    } else if (itemId == 182) {
                        sfxPtr = 2;
                    } else if (itemId == 193) {
                        sfxPtr = 3;
                    } else if (itemId == 233) {
                        sfxPtr = 4;
                    } else if (itemId == 234) {
                        sfxPtr = 5;
                    } else if (itemId == 235) {
                        sfxPtr = 6;
                    }
                    Game.spawnEffect(
                            (short) 127,
                            sfxPtr, actor.x, actor.y, otherId,
                            count, (byte) 0, actor);
                    break;
                }
                case 13: {
                    short otherId = reader.stream().readShort();
                    byte count = reader.stream().readByte();
                    short itemId = reader.stream().readShort();
                    int sfxPtr = 10;
                    if (itemId == 180) {
                        sfxPtr = 10;
                    } else if (itemId == 181) {
                        sfxPtr = 11;
                    } else if (itemId == 182) {
                        sfxPtr = 12;
                    } else if (itemId == 193) {
                        sfxPtr = 13;
                    } else if (itemId == 233) {
                        sfxPtr = 14;
                    } else if (itemId == 234) {
                        sfxPtr = 15;
                    } else if (itemId == 235) {
                        sfxPtr = 16;
                    }
                    Game.spawnEffect(
                            (short) 127,
                            sfxPtr, actor.x, actor.y, otherId,
                            count, (byte) 0, actor);
                    break;
                }
                case 14: {
                    Game.spawnTimedEffect(
                            (short) 130, 0,
                            actor.x, actor.y, frameId, objType,
                            (byte) 0, actor, effectId);
                    break;
                }
                case 15: {
                    Game.spawnTimedEffect(
                            (short) 131, 0,
                            actor.x, actor.y, frameId, objType,
                            (byte) 0, actor, effectId);
                    break;
                }
                case 16: {
                    short unitId = reader.stream().readShort();
                    Actor npc;
                    for (int i = 0; i < Game.npcs.size(); i++) {
                        if ((npc = (Actor) Game.npcs.get(i)).type != 0
                                || (npc.owner != null && unitId == npc.owner.id)) {
                            continue;
                        }
                        npc.setAnimation((short) 1, effectId);
                        Game.spawnTimedEffect(
                                (short) 149, 0,
                                npc.x, npc.y, npc.frame, npc.type,
                                (byte) 0, npc, effectId);
                    }
                    break;
                }
                case 17: {
                    short unitId = reader.stream().readShort();
                    Actor npc;
                    for (int i = 0; i < Game.npcs.size(); i++) {
                        if ((npc = (Actor) Game.npcs.get(i)).type != 0
                                || (npc.owner != null && npc.owner.id == unitId)) {
                            continue;
                        }
                        Game.spawnTimedEffect(
                                (short) 151,
                                0, npc.x, npc.y, npc.frame, npc.type,
                                (byte) 0, npc, effectId);

                        Game.spawnTimedEffect(
                                (short) 150,
                                0, npc.x, npc.y, npc.frame, npc.type,
                                (byte) 0, npc, effectId / 10);

                    }
                    break;
                }
                case 18: {
                    short unitId = reader.stream().readShort();
                    Actor npc;
                    for (int i = 0; i < Game.npcs.size(); i++) {
                        if ((npc = (Actor) Game.npcs.get(i)).type != 0
                                || npc.owner == null) {
                            continue;
                        }
                        if (npc.owner.id == unitId) {
                            Game.spawnTimedEffect(
                                    (short) 151,
                                    1, npc.x, npc.y, npc.frame,
                                    npc.type, (byte) 0, npc, effectId);
                            npc.setAnimation((short) 11, effectId);
                        }
                    }

                    break;
                }
                case 19: {
                    Game.spawnPointEffect(
                            (short) 80, 0,
                            actor.x, actor.y - actor.height / 2, (byte) 0,
                            null);
                    Game.spawnTimedEffect(
                            (short) 152, 0,
                            actor.x, actor.y, frameId, objType,
                            (byte) 0, actor, effectId / 10);
                    break;
                }
                case 20: {
                    if (MainScreen.current == MainScreen.gameView
                            || MainScreen.current == MainScreen.dialogView) {
                        MainScreen.ui.refresh();
                    }
                    Game.spawnEffect(
                            (short) 153, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 21: {
                    Game.spawnTimedEffect(
                            (short) 156, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor, effectId);
                    break;
                }
                case 22: {
                    Game.spawnEffect(
                            (short) 159, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) actor.facing, actor);
                    break;
                }
                case 23: {
                    if (MainScreen.current == MainScreen.gameView
                            || MainScreen.current == MainScreen.dialogView) {
                        MainScreen.ui.refresh();
                    }
                    Game.spawnEffect(
                            (short) 158, 0,
                            actor.x, actor.y, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                case 24: {
                    Game.spawnEffect(
                            (short) 162, 0,
                            actor.x, actor.y - 2, actor.frame, actor.type,
                            (byte) 0, actor);
                    break;
                }
                default: {
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private static short bookSlotA;
	private static short itemCounter;
	
	
	public short flags = 0;

	public final void updateWearing(Packet packet) {
		Character character = null;
		try {
			short key = packet.stream().readShort();
			byte type = packet.stream().readByte();
			if ((character = Character.find((int) key, type)) != null) {
				String trace = "update charwearing name=" + character.name;

				character.setWearLeft(packet.stream().readShort());
				character.setWearRight(packet.stream().readShort());
				byte count = packet.stream().readByte();

				short[] all = new short[count];
				for (int i = 0; i < all.length; i++)
					all[i] = -1;

				for (int i = 0; i < count; i++) {
					byte kind;
					if ((kind = packet.stream().readByte()) == 1)
						if (character == Game.player) {
							Item item = readWeaponDef(packet);
							Game.player.inventory.put(String.valueOf(i), item);
							if (item.kind == 1)
								Game.player.weaponSlot = item.id;
						}

					short wear = packet.stream().readShort();
					all[i] = wear;
				}

				if (type == 1)
					character.setWearingItems(all);
				else
					character.setWearingAll(all);

				if (character == Game.player) {
					if (Client.state == Client.game) {
						for (int i = 0; i < Client.game.items.size(); i++) {
							Widget w = (Widget) Client.game.items.get(i);
							w.refresh();
						}
					}
					
					Hud.dirty = true;
					Panel.setEnabled(false);
				}
			}

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleRawData(Packet packet) {
		try {
			byte type = packet.stream().readByte();
			short count = packet.stream().readShort();

			byte[] data = null;
			if (count > 0) {
				data = new byte[count];
				for (int i = 0; i < data.length; i++)
					data[i] = packet.stream().readByte();
			}
			Client.audio.play(type, data);
		} catch (Exception error) {
			error.printStackTrace();
		}

	}

	public final void handleMapObject(Packet packet) {
		try {
			byte mode;
			if ((mode = packet.stream().readByte()) == 0 || mode == 1) {
				Setting item;
				if ((item = readItem(packet)) == null)
					return;

				if (mode == 0) {
					SettingEvent event = new SettingEvent();
					event.setSetting(item);
					
					Client.addEvent(event);
				} else if (mode == 1) {
					Item find = Setting.findById(item.id);
					if (find == null) {
						item.slot = itemCounter;
						itemCounter++;
						GameData.settings.add(item);
					} else  {
						item.slot = find.slot;
						GameData.settings.set(item, GameData.settings.indexOf(find));
					}	
					
					GameData.settings = Item.refresh(GameData.settings);
				}

				if (mode == 1) {
					if (item.kind == 1) {
						if (item.state == 1) {
							boolean done = false;
							// take the first free tile of the current layer
							for (int i = 0; i < GameData.tiles[0].length; i++) {
								if (!done) {
									Tile tile = GameData.tiles[GameData.currentLayer][i];
									if (tile.occupant == null) {
										Placement placement = new Placement(item.id, (short) -1);
										placement.owner = item.slot;
										placement.target = item.target;
										placement.locked = item.kind == 2;
										GameData.place(i, placement, null);
										done = true;
									}
								}
							}
						} else {
							if (item.state > 1) {
								DataCallback source = Setting.lookup(item.target);
								Hint target = null;

								if (source != null && source.target != null) {
									target = new Hint(source.target, DataBlob.widthOf(source.target.imageId),
											DataBlob.heightOf(source.target.imageId));
								}

								Game.showMessage(Strings.message, Game.player.x, Game.player.y - Game.player.baseY,
										(byte) 2, target, 0);
							}
						}
					}
					GameData.rebuild();
				}

				if (GameData.dirty) {
					GameData.dirty = false;
					for (int i = 0; i < GameData.settings.size(); i++) {
						Setting other = (Setting) GameData.settings.get(i);
						if (other.state == -1) {
							if (other.kind == 3) {
								if (Clock.tick >= GameData.lastTick) {
									continue;
								}
							}

							GameData.dirty = true;
							break;
						}
					}
				} else {
					if (item.state == -1) {
						GameData.dirty = true;
					}
				}
			}

			short id;
			if (mode == 2) {
				Setting item;
				if ((item = Setting.findById(id = packet.stream().readShort())) != null) {
					item.amount = packet.stream().readShort();
				}
			}

			if (mode == 3) {
				short key = packet.stream().readShort();
				Setting item = Setting.findById(key);
				for (int i = 0; i < GameData.tiles.length; i++) {
					for (int j = 0; j < GameData.tiles[i].length; j++) {
						Tile tile = GameData.tiles[i][j];
						if (tile.occupant != null) {
							if (tile.occupant.key == key) {
								tile.occupant = null;
							}
						}
					}
				}
				GameData.settings.remove(item);
				GameData.rebuild();
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public final void handleEntityList(Packet packet) {
		try {
			byte op;
			if ((op = packet.stream().readByte()) == 0) {
				short id = packet.stream().readShort();
				String username = packet.stream().readUTF();

				Effect.show(id, (byte) 0, username, Strings.systemTag, 0, 0);
			} else if (op == 1) {
				int entity = packet.stream().readInt();
				Effect item;
				for (int i = 0; i < GameData.effects.size(); i++) {
					if ((item = (Effect) GameData.effects.get(i)).id == entity) {
						GameData.effects.remove(item);
						break;
					}
				}
			} else if (op == 2) {
				ItemList entities = new ItemList();

				byte count = packet.stream().readByte();
				Effect entity;
				for (int i = 0; i < count; i++) {
					if ((entity = readEntity(packet)) != null)
						entities.add(entity);
				}

				GameData.effects = entities;
				Screens.opened = true;
				Screens.current().items = GameData.effects;
				Screens.current().layout();

				if (!Pending.skipBind) {
					Screens.current().bind(Client.view);
				}

				Pending.skipBind = false;
			} else if (op == 3) {
				Effect effect;
				if ((effect = readEntity(packet)) != null)
					GameData.effects.add(effect);
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public final void handleSceneEntities(Packet packet) {
		try {
			byte contentType = packet.stream().readByte();
			String title = packet.stream().readUTF();
			byte scrollState = packet.stream().readByte();

			Effect entity = null;
			ItemList ui = new ItemList();
			byte count = packet.stream().readByte();
			for (int i = 0; i < count; i++) {
				if (ChatDialog.isChatType(contentType))
					entity = readEntityByName(packet);
				else if (contentType == 9)
					entity = readEntityWithStats(packet);
				else
					entity = readEntity(packet);

				if (entity != null)
					ui.add(entity);
			}

			if (contentType == 2) {
				TradeDialog.current = new TradeDialog(contentType, ui, title, scrollState);
				TradeDialog.current.open(Client.view);
				TradeDialog.current.shown = false;
			} else if (contentType == 9) {
				PartyDialog.current = new PartyDialog(ui, (byte) 0, (byte) 0);
				PartyDialog.current.open(Client.view);
			} else {
				ChatDialog.current = new ChatDialog(contentType, ui, title, scrollState);
				ChatDialog.current.open(Client.view);
				ChatDialog.current.shown = false;
			}

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	private static Effect readEntity(Packet packet) {
		Effect entity = null;
		try {
			int id = packet.stream().readInt();
			entity = new Effect(id);
			entity.name = packet.stream().readUTF();
			if (entity.name.compareTo(Game.player.name) == 0) {
				entity.self = true;
			}
			entity.level = packet.stream().readShort();

			entity.x = packet.stream().readShort();
			entity.y = packet.stream().readShort();
			entity.width = packet.stream().readShort();
			entity.kind = packet.stream().readByte();
			entity.key = packet.stream().readUTF();
			entity.index = packet.stream().readShort();

		} catch (Exception error) {
			error.printStackTrace();
		}

		return entity;
	}

	private static Effect readEntityWithStats(Packet packet) {
		Effect entity = null;
		try {
			int id = packet.stream().readInt();
			entity = new Effect(id);
			entity.name = packet.stream().readUTF();
			if (entity.name.compareTo(Game.player.name) == 0) {
				entity.self = true;
			}

			short wearLeft = packet.stream().readShort();
			short wearRight = packet.stream().readShort();
			short wearChest = packet.stream().readShort();
			short wearBottom = packet.stream().readShort();
			short wearHelmet = packet.stream().readShort();
			short wearShoes = packet.stream().readShort();

			entity.character = new Character();
			entity.character.setWearLeft(wearLeft);
			entity.character.setWearRight(wearRight);
			entity.character.wearChest = wearChest;
			entity.character.wearBottom = wearBottom;
			entity.character.wearHelmet = wearHelmet;
			entity.character.wearShoes = wearShoes;

			entity.character.points = packet.stream().readInt();
			entity.character.rank = packet.stream().readInt();

		} catch (Exception error) {
			error.printStackTrace();
		}

		return entity;
	}

	private static Effect readEntityByName(Packet packet) {
		Effect entity = null;
		try {
			short id = packet.stream().readShort();

			entity = new Effect(id);

			entity.name = packet.stream().readUTF();
			entity.name = GameMidlet.decode(entity.name);
			entity.key = packet.stream().readUTF();
			entity.type = packet.stream().readShort();
			entity.index = packet.stream().readShort();
		} catch (Exception error) {
			error.printStackTrace();
		}

		return entity;
	}

	public static void handleServerInfo(Packet packet) {
	    	 try {
	    		 byte id_a= packet.stream().readByte(); 
	    		 String name_a= packet.stream().readUTF();
	    		 
	    		 			
						name_a = GameMidlet.decode(name_a);
					
						 
	    		 byte id_b= packet.stream().readByte();
	    		 
	    		 ServerInfo info=new ServerInfo(name_a,id_a);
	    		 Color color_info= null;
	    		 if(id_a== 0)
	    		 {
	    			 color_info=BaseHandler.colorFor(id_b);
	    		 }
	    		 if(id_a== 1)
	    		 {
	    			 color_info=BaseHandler.colorAlt(id_b);
	    		 }
	    		 info.setColor(color_info);
	    		 
	    		 try
	    		 {
	    			 info.port= packet.stream().readShort();
	    		 }
	    		 catch(Exception error)
	    		 {
	    		 }
	    		
	    		 
	    		 Chat.add(info);
	    		 
	    		 String trace="vao day info server info=" + name_a;
	    		 
		} catch (Exception error) {
		}
	}

	public static void handleDataVersions(Packet packet) {
		try {
			short monVersion = packet.stream().readShort();
			short potionVersion = packet.stream().readShort();

			if (!Client.offline) {
				if (monVersion != Sound.monId)
					Sound.instance().request((byte) 15);
				else {
					DataInputStream dis = Log.openResource("dataMon");
					Zone.load(dis, false);
				}

				if (potionVersion != Sound.potionId)
					Sound.instance().request((byte) 25);
				else {
					DataInputStream dis = Log.openResource("dataPotion");
					ItemTemplate.load(dis, false, (byte) 4);
				}
			} else {
				Login.pending = true;
			}

			short attrVersion = packet.stream().readShort();
			if (attrVersion != Sound.attrId)
				Sound.instance().request((byte) 2);
			else {
				DataInputStream dis = Log.openResource("dataAttri");
				Item.load(dis, false);
			}

			short moduleVersion = packet.stream().readShort();
			short nameMapVersion = packet.stream().readShort();

			if (nameMapVersion != Sound.nameMapId)
				Sound.instance().request((byte) 6);
			else {
				DataInputStream dis = Log.openResource("dataNameMap");
				Settings.load(dis, false);
			}

			short questVersion = packet.stream().readShort();
			if (questVersion != Sound.questId)
				Sound.instance().request((byte) 7);
			else {
				DataInputStream dis = Log.openResource("dataNamePotionquest");
				Quest.load(dis, false);
			}

			short skillVersion = packet.stream().readShort();
			short verIdx = packet.stream().readShort();

			if (verIdx != Sound.verIdx) {
				if (Sound.verIdx != -1) {
					GameMidlet.clearCache();
				}

				Sound.verIdx = verIdx;
				Log.saveSlot(verIdx, "VerdataImageSave");
			}

			short upgradeId = packet.stream().readShort();
			if (upgradeId != Sound.upgradeId)
				Sound.instance().request((byte) 12);
			else {
				DataInputStream dis = Log.openResource("dataUpgradeSave");
				Upgrades.load(dis, false);
			}

			short bookPotionId = packet.stream().readShort();
			if (bookPotionId != Sound.clanPotionId)
				Sound.instance().request((byte) 18);
			else {
				DataInputStream dis = Log.openResource("dataPotionClan");
				ItemTemplate.load(dis, false, (byte) 8);
			}

			Resources.loaded = true;
			Client.reload();
			if (Client.state == Client.battle) {
				Client.battle.start(false, (byte) 0, Client.battle.playerA.snapshot(),
						Client.battle.playerB.snapshot());
			} else if (Client.state == Client.menu)
				Transition.setShown(true);

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleDialog(Packet packet) {
		try {
			byte type = packet.stream().readByte();
			short index = -1;
			if (type == 21)
			{
				index = packet.stream().readShort();
			}
			String title = packet.stream().readUTF();
			String message = packet.stream().readUTF();
			byte count = packet.stream().readByte();

			Option[] options = new Option[count];
			for (int i = 0; i < options.length; i++) {
				byte kind = packet.stream().readByte();
				String label = packet.stream().readUTF();
				short data = packet.stream().readShort();
				int value = packet.stream().readInt();
				byte event = packet.stream().readByte();
				options[i] = new Option((short) i, kind, label, 0, 0, data, event);
				options[i].value = value;
			}

			Dialog dialog = new Dialog();

			if (type == 23) {
				Option key = new Option((short) -1, (byte) 4, Strings.dialogTitle, Game.player.x, Game.player.y, (short) 325, (byte) 4);
				key.options = options;
				Game.addDialog(key);
			} else if (type == 24) {
				Option key = new Option((short) -1, (byte) 4, Strings.dialogTitle, Game.player.x, Game.player.y, (short) 326, (byte) 4);
				key.options = options;
				Game.addDialog(key);
			} else {
				if (type == 22)
				{
					dialog.openFor(type, title, message, options, index, Game.player);
					Client.pendingDialog = dialog;
				} else {
					dialog.open(type, title, message, options, index);
					Client.setDialog(dialog);
				}

			}

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleSystemMessage(Packet packet) {
		try {
			byte kind = packet.stream().readByte();

			switch (kind) {
			case 0:
				short key = packet.stream().readShort();
				String message = packet.stream().readUTF();

				short data = packet.stream().readShort();

				// the trailing byte is optional
				byte height = 0;
				if (packet.stream().available() > 0) {
					height = packet.stream().readByte();
				}

				Effect.show(key, (byte) 3, message, Strings.noticeTitle, data, height);
				break;
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleGroupUpdate(Packet packet) {
		try {
			byte kind = packet.stream().readByte();
			short member1 = packet.stream().readShort();
			short member2 = packet.stream().readShort();
			byte member2Type = packet.stream().readByte();
			short inventoryIndex = packet.stream().readShort();
			short inventoryId = packet.stream().readShort();

			int partyId = packet.stream().readInt();
			byte partySize = packet.stream().readByte();
			byte count = packet.stream().readByte();

			Character actor;
			if (kind == 1) {
				if ((actor = Character.find((int) member2, member2Type)) != null) {
					if (actor != Game.player) {
						actor.setWearing((byte) 1, inventoryId, (short) 0);
					}
				}
			}

			Group group = new Group(member1);
			group.setId(partyId);
			group.leader = inventoryIndex;
			
			ItemList members = new ItemList();

			for (int i = 0; i < count; i++) {
				short key = packet.stream().readShort();
				Character target = Character.find((int) key, partySize);
				if (target != null) {
					members.add(target);

					// self only
					if (target == Game.player) {
						byte songCount = packet.stream().readByte();
						for (int j = 0; j < songCount; j++) {
							Member entry = new Member(packet.stream().readByte(), packet.stream().readShort());
							group.members.add(entry);
						}
					}

					target.setGroup(group);
				}
			}

			byte type = packet.stream().readByte();
			if (type == 3) {
				short errorLeft = packet.stream().readShort();
				short errorTop = packet.stream().readShort();
				short errorFlags = packet.stream().readShort();
			
				group.active = true;
				group.left = errorLeft;
				group.top = errorTop;
				group.flags = errorFlags;
				
				for (int i = 0; i < members.size(); i++) {
			
					Character target = (Character) members.get(i);
					target.update();
				}
			}

		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleMapInit(Packet packet) {
		try {
			Login.state = 0;
			Client.worldHandler.reset();

			Client.map.previousTick = Client.map.tick;

			Game.reset();

			Client.worldHandler.region = packet.stream().readByte();
			 byte max = packet.stream().readByte();

			Game.player.path = null;

			Game.player.x = packet.stream().readShort();
			Game.player.y = packet.stream().readShort();
			Game.player.worldLeft = packet.stream().readInt();
			Game.player.worldTop = packet.stream().readInt();
			Game.player.worldRight = packet.stream().readInt();
			Game.player.worldBottom = packet.stream().readInt();
			Login.mode = packet.stream().readByte();
			Login.delay = packet.stream().readShort();
			Login.ready = true;
			
			Client.view.init( max);
		} catch (Exception error) {
		}
	}

	public static void handleItemIds(Packet packet) {
		try {
			short key = packet.stream().readShort();
			byte count = packet.stream().readByte();

			Character target = Character.find(key, (byte) 0);
			target.wearIds = new short[count];
			for (int i = 0; i < target.wearIds.length; i++) {
				target.wearIds[i] = packet.stream().readShort();
			}

		} catch (Exception error) {
		}
	}

	public static void handleBlobData(Packet packet) {
		try {
			byte size = packet.stream().readByte();
			
			byte[] data = new byte[size];
			for (int i = 0; i < size; i++) {
				data[i] = packet.stream().readByte();
			}
			
			BlobData sub = new BlobData();
			sub.setData(data, (byte) 0);
			Client.setBlob(sub);
		} catch (Exception error) {
		}
	}

	public static void handleChatInit(Packet packet) {
		try {
			byte key = packet.stream().readByte();

			switch (key) {
			case 0:
				String message = packet.stream().readUTF();

				Client.battle.phase = 0;
				Client.battle.reset();

				Client.showMessage(message);
				break;
			}
		} catch (Exception error) {
		}
	}

	public static void handleEntityState(Packet packet) {
		try {
			short id = packet.stream().readShort();
			for (int i = 0; i < ResourceLoader.list.size(); i++) {
				Character character = (Character) ResourceLoader.list.get(i);
				if (character.id == id) {
					character.state = packet.stream().readByte();
					if (character.state != 0)
						character.stateTime = packet.stream().readInt();
					else
						character.stateTime = 0L;
				}
			}
		} catch (Exception error) {
		}
	}

	public static void handleRemoveItem(Packet packet) {
		try {
			short effect = packet.stream().readShort();
			Character character = Character.find(effect, (byte) 1);
			if (character != null) {
				if (character.x >= Cursor.zone.value && character.x <= Cursor.zone.value + Display.range)
					return;

				character.worldTop = 0;
				character.setTarget(null);
			}
		} catch (Exception error) {
		}
	}

	public static void handleProgressMessage(Packet packet) {
		try {
			short key = packet.stream().readShort();
			byte type = packet.stream().readByte();
			short flags = packet.stream().readShort();
			short level = packet.stream().readShort();

			Color color = Color.normal;
			if (flags >= level) {
				color = Color.highlight;
			}

			if (type == 1) {
				Zone zone = Zones.find((int) (byte) key);

				Chat.addMessage(Strings.hpLabel + " " + zone.name + ": " + flags + "/" + level, color);
			} else if (type == 5) {
				if (key < Names.list.length) {
					Chat.addMessage(Strings.mpLabel + " " + Names.list[key] + ": " + flags + "/" + level, color);
				}
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static void handleStatusUpdate(Packet packet) {
		try {
			short x = packet.stream().readShort();
			byte y = packet.stream().readByte();
			short width = packet.stream().readShort();
			short height = packet.stream().readShort();

			Character character = Character.find((int) x, y);
			if (character != null) {
				if (!character.isDead()) {
					Game.showStatus((short) 56, 0, width, height, x, y, (byte) character.level, character);
				}
			}
		} catch (Exception error) {
		}
	}

	public static int counter;

    /** Hands one server frame of the 5000s to its handler. */
    public final void dispatch(int command, byte[] payload) {
        Packet packet = new Packet(payload);
        switch (command) {
            case 5001: handleRemoveNpc(packet); break;
            case 5002: handleStatUpdate(packet); break;
            case 5003: handleObjectState(packet); break;
            case 5004: handleNpcDefinitions(packet); break;
            case 5005: setRecipeIds(packet); break;
            case 5006: handleInteraction(packet); break;
            case 5007: updateWearing(packet); break;
            case 5008: handleRawData(packet); break;
            case 5009: handleMapObject(packet); break;
            case 5010: handleEntityList(packet); break;
            case 5011: handleSceneEntities(packet); break;
            case 5012: handleServerInfo(packet); break;
            case 5013: handleDataVersions(packet); break;
            case 5014: handleDialog(packet); break;
            case 5015: handleSystemMessage(packet); break;
            case 5016: handleGroupUpdate(packet); break;
            case 5017: handleMapInit(packet); break;
            case 5018: handleItemIds(packet); break;
            case 5019: handleBlobData(packet); break;
            case 5020: handleChatInit(packet); break;
            case 5021: handleEntityState(packet); break;
            case 5022: handleRemoveItem(packet); break;
            case 5023: handleProgressMessage(packet); break;
            case 5024: handleStatusUpdate(packet); break;
            default: GameMidlet.unknown(command);
        }
    }
}
