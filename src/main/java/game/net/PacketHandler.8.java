package game.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// Handlers for incoming server packets.
public final class PacketHandler extends BaseHandler {

	public PacketReader reader = null;
	public short flags = 0;

	public static byte currentType;
	public static boolean active;

	private int floatOffset = 0;

	private static short cooldown;
	public static short delay;
	public static DataBlob[] dataBlocks;

	private static short bookSlotA;

	public static int counter;

	public final void handleSelect(PacketReader packet) {
        try {
            currentType = 0;
            Client.world.previousMapId = Client.world.mapId;
            short mapId = packet.getInput().readShort();
            // A pending transition keeps the packet until the map can be loaded
            if(handleTransition(mapId)) {
               this.flags = mapId;
               this.reader = packet;
               active = true;
            } else {
               this.loadMap(packet, mapId);
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }
    public final void loadMap(PacketReader packet, short mapId) {
        try {
           Client.screen.reset();
           GameState.clear();

           MapCache mapInfo = (MapCache) MapCache.table.get(new StringBuffer().append(mapId).toString());
           if(mapInfo == null) {
              NetworkManager.getInstance().requestMap(mapId);
           } else {
              Client.world.mapId = mapId;
              Chat.title = "";
              Client.screen.style = packet.getInput().readByte();
              byte screenMode = packet.getInput().readByte();
              GameState.player.path = null;
              GameState.player.posX = packet.getInput().readShort();
              GameState.player.posY = packet.getInput().readShort();
              GameState.player.targetX = GameState.player.posX;
              GameState.player.targetY = GameState.player.posY;
              GameState.player.hp = packet.getInput().readInt();
              GameState.player.maxHp = packet.getInput().readInt();
              GameState.player.mp = packet.getInput().readInt();
              GameState.player.maxMp = packet.getInput().readInt();
              byte entering = packet.getInput().readByte();
              if(Session.mode == 3) {
                 GameState.player.visible = false;
              } else if(Session.mode == 4) {
                 Log.write(Log.buffer);
              }

              Session.mode = packet.getInput().readByte();
              if(Session.mode == 1 && isSpecialLocation()) {
                  GameState.timer = 60;
              }

              if(entering == 1) {
                 Session.inMap = true;
                 Client.world.setLayout(mapInfo.layout);
                 Client.screen.background = mapInfo.background;
                 Session.sprites.clear();
                 if(Client.world.mapId != 157 && Client.world.mapId != 159 && Client.world.mapId != 161) {
                    for(int i = 0; i < mapInfo.sprites.size(); ++i) {
                       Sprite sprite = (Sprite)mapInfo.sprites.get(i);
                       Session.sprites.add(sprite);
                    }
                 }
              }

              if(entering == 0) {
                 Session.inMap = false;
                 if(Session.mode == 5) {
                    setupScrollView(false);
                 } else if(Session.mode == 8) {
                    SceneManager.reset();
                 }
              }

              Login.music = mapInfo.music;
              Login.ambience = mapInfo.ambience;
              Login.playing = true;
              if(entering == 1) {
                 Client.mainScreen.setMode(screenMode);
              }

              byte markerType = packet.getInput().readByte();
              byte markerValue = packet.getInput().readByte();
              Login.volume = packet.getInput().readByte();
              if(markerType >= 0 && !Client.lowMemory) {
                 GameState.marker = new Marker(markerType, markerValue);
              } else {
                 GameState.marker = null;
              }

              if(Session.mode == 3) {
                 NetworkManager.getInstance().sendState((byte)0);
                 Config.state = Config.defaultState;
                 byte pointCount = packet.getInput().readByte();
                 GameObject.spawnPoints = ArrayUtil.newByteMatrix(pointCount, 2);

                 for(int i = 0; i < pointCount; ++i) {
                    for(int j = 0; j < 2; ++j) {
                       GameObject.spawnPoints[i][j] = packet.getInput().readByte();
                    }
                 }

                 Config.eventName = packet.getInput().readUTF();
              }

              Chat.title = mapInfo.title;
              if(Session.mode == 4) {
                 GameState.player.viewport = new Viewport(GameState.player.id, GameState.player.posX, GameState.player.posY, 0, (byte)GameState.player.direction);
                 GameState.player.setAction(4, 3);
                 GameState.player.state = 4;
                 if(!Client.lowMemory) {
                    GameState.questMarker = new Marker((byte)4, (byte)0);
                 }
              } else if(Session.inMap && Session.mode != 5) {
                 GameState.player.viewport = null;
                 GameState.player.setAction(7, 7);
                 GameState.questMarker = null;
              }

            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

	public static void handleVolume(PacketReader packet) {
        try {
            byte volume = packet.getInput().readByte();
            Chat.setVolume(volume);
         } catch (Exception ex) {
         }
    }

    public static void handleTradeList(PacketReader packet) {
        try {
           byte action = packet.getInput().readByte();
           TradeDialog dialog;
           if(action == 0) {
              String title = packet.getInput().readUTF();
              byte offerCount = packet.getInput().readByte();
              ItemList offers = new ItemList();

              for(int i = 0; i < offerCount; ++i) {
                 TradeOffer offer = new TradeOffer(packet.getInput().readUTF(), packet.getInput().readUTF(), packet.getInput().readInt(), packet.getInput().readInt(), packet.getInput().readShort(), packet.getInput().readByte());
                 offers.add(offer);
              }

              dialog = Client.createTradeDialog(title, offers);
              Client.show(dialog);
           } else if(action == 1) {
              byte index = packet.getInput().readByte();
              if(TradeDialog.offers == null) {
                 return;
              }

              if(index < 0 || index >= TradeDialog.offers.size()) {
                 return;
              }

              TradeOffer offer = (TradeOffer)TradeDialog.offers.get(index);
              offer.state = packet.getInput().readByte();
           }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

	public static void handleOptionList(PacketReader packet) {
        try {
            ItemList list = new ItemList();
            byte total = packet.getInput().readByte();
            for (int c = 0; c < total; c++) {
                MenuOption option = new MenuOption();
                option.type = packet.getInput().readByte();
                if (option.type == 0 || option.type == 2) {
                    option.labels = new String[2];
                    option.labels[0] = packet.getInput().readUTF();
                    option.labels[1] = packet.getInput().readUTF();
                } else if (option.type == 1) {
                    option.labels = new String[4];
                    option.labels[0] = packet.getInput().readUTF();
                    option.labels[1] = packet.getInput().readUTF();
                    option.labels[2] = packet.getInput().readUTF();
                    option.labels[3] = packet.getInput().readUTF();
                }
                option.flag = packet.getInput().readByte();
                list.add(option);
                OptionMenu menu = Client.createOptionMenu(list);
                Client.show(menu);
            }
        } catch (Exception ex) {
        }
    }

	public static void handleAnimationSet(PacketReader packet) {
        try {
            short id = packet.getInput().readShort();
            byte len = packet.getInput().readByte();
            AnimationSet set = new AnimationSet(len);
            for (int s = 0; s < set.frames.length; s++) {
                set.frames[s] = new AnimationFrame();
                set.frames[s].spriteId = packet.getInput().readShort();
                set.frames[s].offsetX = packet.getInput().readByte();
                set.frames[s].offsetY = packet.getInput().readByte();
            }
            AnimationCache.table.put(new StringBuffer().append(id).toString(), set);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
    }

	public static void handleItemState(PacketReader packet) {
        try {
            short slot = packet.getInput().readShort();
            GameObject item;
            if ((item = GameObject.find(slot, (byte)0)) == null)
                return;
            item.state = 0;
            item.stateTime = packet.getInput().readInt();
            byte result = packet.getInput().readByte();
            if (result == 1) {
                item.state = 6;
            } else if (result == 2 || result == 3) {
                item.state = 1;
            } else if (result <= 10) {
                item.state = 4;
            }
        } catch (Exception ex) {
        }
    }

	public static void handleChatState(PacketReader packet) {
        try {
            byte action = packet.getInput().readByte();
            String title = packet.getInput().readUTF();
            ItemList list;
            if(action == 0) {
               list = new ItemList();
               list.add(ChoiceItem.accept);
               list.add(ChoiceItem.decline);
               Client.showChoices(title, list, true);
            } else if(action == 1) {
               list = new ItemList();
               byte entryCount = packet.getInput().readByte();

               for(int i = 0; i < entryCount; ++i) {
                  byte itemType = packet.getInput().readByte();
                  String label = packet.getInput().readUTF();
                  short itemId = packet.getInput().readShort();
                  Item entry = new Item(itemType, (short) i, itemId, (short)0, (byte)0, (byte)0);
                  entry.name = label;
                  list.add(entry);
               }

               ListDialog dialog = new ListDialog();
               dialog.setup(title, list, null, true);
               Client.open(dialog);
            } else if(action == 2) {
               if(Client.currentScreen != Client.mainScreen) {
                  Client.mainScreen.close();
               }

               Client.showMessage(title);
            }
            } catch (Exception ex) {
           ex.printStackTrace();
        }
    }
    public static void handleObjectFlag(PacketReader packet) {
        try {
            GameObject object = GameObject.find((int)packet.getInput().readShort(), (byte)2);
            byte flag = packet.getInput().readByte();
            if(object == null) {
               return;
            } else {
               object.flag = flag;
               object.refresh();
            }
         } catch (Exception ex) {
         }
    }
    public static void handleObjectUpdate(PacketReader packet) {
       try {
          GameObject object = GameObject.find((int)packet.getInput().readShort(), packet.getInput().readByte());
          short targetId = packet.getInput().readShort();
          if(object == null) {
             return;
          } else {
             object.targetId = targetId;
             object.lastUpdate = Client.tick;
          }
       } catch (Exception ex) {
       }
    }

	public static void handleObjectValue(PacketReader packet) {
        try {
            GameObject object;
            if ((object = GameObject.find((int) packet.getInput().readShort(), packet.getInput().readByte())) == null)
                return;
            byte type = packet.getInput().readByte();
            short val = packet.getInput().readShort();
            if (type == 0)
                object.level = val;
            if (type == 6)
                object.setSpeed(val);
        } catch (Exception ex) {
        }
    }

	public final void handleBattleUpdate(PacketReader packet) {
        try {
            byte operation = packet.getInput().readByte();
            if (operation == 2) {
                int x;
                if ((x = Display.centerX - (Layout.menuWidth + 130) / 2) < 0)
                    x = 0;
                Client.battlePanel = new Panel(x, (byte) 0);
                ItemList menu = new ItemList();
                menu.add(new MenuButton(Labels.battleAttack, null, Client.battlePanel, (byte) 0));
                Client.battlePanel.setItems(menu);
                menu.add(new MenuButton(Labels.battleSkills, null, Client.battlePanel, (byte) 1));
                menu.add(
                        new MenuButton(Labels.battleItems, null, Client.battlePanel, (byte) 2));
                menu.add(
                        new MenuButton(Labels.battleGuard, null, Client.battlePanel, (byte) 5));
                menu.add(
                        new MenuButton(Labels.battleFlee, null, Client.battlePanel, (byte) 6));
                menu.add(
                        new MenuButton(Labels.close, null, Client.battlePanel, (byte) 3));
                Client.bagChoice = new ChoiceItem(Labels.bag, Config.items, (byte) 5, x);
                Client.bagChoice.select();
                menu.add(Client.bagChoice);
                Client.battlePanel.selected = 0;
                Client.battlePanel.attach(Client.mainScreen);
                Client.battlePanel.open();
            } else if (operation == 3) {
                if (Client.battlePanel == null)
                    return;
                byte tabType = packet.getInput().readByte();
                short weaponCount = packet.getInput().readShort();
                ItemList menu = new ItemList();
                for (int i = 0; i < weaponCount; i++) {
                    Item item = readWeaponDef(packet);
                    item.price = packet.getInput().readInt();
                    item.setValue(packet.getInput().readInt());
                    item.currency = packet.getInput().readByte();
                    menu.add(item);
                }
                Client.battlePanel.setTab(tabType, menu);
            } else if (operation == 8) {
                byte statCount;
                byte[] combatStats = new byte[statCount = packet.getInput().readByte()];
                for (int i = 0; i < statCount; i++)
                    combatStats[i] = 0;
                StatsDialog info = new StatsDialog();
                info.setValues(combatStats, (byte) 1);
                Client.open(info);
            } else if (operation == 9) {
                if (Client.battlePanel == null)
                    return;
                byte pages = packet.getInput().readByte();
                short abilityCount = packet.getInput().readShort();
                ItemList menu = new ItemList();
                for (int abilityIndex = 0; abilityIndex < abilityCount; abilityIndex++) {
                    byte abilityType = packet.getInput().readByte();
                    Item object;
                    if (abilityType == 3) {
                        object = readWeaponDef(packet);
                    } else {
                        object = readObject(packet, abilityType);
                    }
                    object.price = packet.getInput().readInt();
                    object.setValue(packet.getInput().readInt());
                    object.currency = packet.getInput().readByte();
                    menu.add(object);
                }
                Client.battlePanel.setTab(pages, menu);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	private static Item readObject(PacketReader packet, byte type) {
        try {
            short ability = packet.getInput().readShort();
            short object1Id = packet.getInput().readShort();
            short object2Id = packet.getInput().readShort();
            Item object = null;
            if (type == 4) {
                ItemTemplate handler = ItemTemplate.get(object1Id);
                object = new Item(type, handler.spriteId, object1Id);
                object.skillId = ability;
                object.level = object2Id;
                object.name = handler.name;
                object.label = handler.name;
                if (handler.hasEffects) {
                    if (!object.applyEffects(handler.effects))
                        ItemTemplate.unresolved.add(object);
                } else {
                    object.setValue(handler.baseValue);
                }
            } else if (type == 7) {
                Item weapon = (Weapon) Item.weapons.get(
                        new StringBuffer().append(object1Id).toString());
                object = new Item(type, weapon.spriteId, object1Id);
                object.skillId = ability;
                object.level = object2Id;
                object.name = weapon.name;
                object.label = weapon.name;
                object.setValue(weapon.baseValue);
            }
            return object;
        } catch (Exception ex) {
            return null;
        }
    }
    public static void handleTileUpdate(PacketReader packet) {
        try {
           byte action = packet.getInput().readByte();
           byte slot;
           Item template;
           byte quality;
           short itemId;
           byte itemType;
           short amount;
           if(action == 13) {
              ShopWindow.current = new ShopWindow((byte)8);
              ShopWindow.current.attach(Client.mainScreen);
           } else if(action == 14) {
              slot = packet.getInput().readByte();
              itemId = packet.getInput().readShort();
              itemType = packet.getInput().readByte();
              amount = packet.getInput().readShort();
              template = Item.find(itemType, itemId, Config.items);
              if(template != null) {
                 quality = template.quality;
                 if(itemType != 3) {
                    quality = 5;
                 }

                 Item item = new Item(itemType, template.iconId, template.spriteId, amount, quality, template.rarity);
                 SlotBar.items[slot] = item;
              }
           } else if(action == 15) {
              for(int i = 0; i < SlotBar.items.length; ++i) {
                 SlotBar.items[i] = null;
              }
           } else if(action == 16) {
              String message = packet.getInput().readUTF();
              Client.showMessage(message);
           } else if(action == 17) {
              byte result = packet.getInput().readByte();
              String message = packet.getInput().readUTF();
              ShopWindow.current.message = message;
              if(result == 1) {
                 ShopWindow.current.status = 1;
              } else {
                 ShopWindow.current.status = 3;
              }
           } else if(action == 19) {
              byte page = packet.getInput().readByte();
              ShopWindow.current.page = page;
           } else if(action == 8) {
              ExchangeWindow.current = new ExchangeWindow();
              ExchangeWindow.current.init();
              ExchangeWindow.current.attach(Client.mainScreen);
           } else if(action == 9) {
              slot = packet.getInput().readByte();
              itemId = packet.getInput().readShort();
              itemType = packet.getInput().readByte();
              amount = packet.getInput().readShort();
              Item item;
              if(itemType == 104) {
                 Item ammo = SpecialItems.get(itemId);
                 item = new Item(itemType, ammo.iconId, ammo.spriteId, amount, (byte) 0, ammo.rarity);
                 SlotBar.items[slot] = item;
              } else {
                 template = Item.find(itemType, itemId, Config.items);
                 if(template != null) {
                    quality = template.quality;
                    if(itemType != 3) {
                       quality = 5;
                    }

                    item = new Item(itemType, template.iconId, template.spriteId, amount, quality, template.rarity);
                    SlotBar.items[slot] = item;
                 }
              }
           } else if(action == 10) {
              for(int i = 0; i < SlotBar.items.length; ++i) {
                 SlotBar.items[i] = null;
              }
           } else if(action == 11) {
              String message = packet.getInput().readUTF();
              Client.showMessage(message);
           } else if(action == 12) {
              byte result = packet.getInput().readByte();
              String message = packet.getInput().readUTF();
              ExchangeWindow.current.message = message;
              if(result == 1) {
                 ExchangeWindow.current.status = 1;
              } else {
                 ExchangeWindow.current.status = 3;
              }
           }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }
    public static void handleSoundData(PacketReader packet) {
       try {
          byte action = packet.getInput().readByte();
          if(action == 2) {
             if(Client.dataPanel == null) {
                Client.dataPanel = new DataPanel();
                Client.dataPanel.reset();
             }

             byte length = packet.getInput().readByte();
             byte[] data = new byte[length];

             for(int i = 0; i < length; ++i) {
                data[i] = packet.getInput().readByte();
             }

             Client.dataPanel.setData(data);
          } else if(action == 3) {
             if(Client.dataPanel == null) {
                Client.dataPanel = new DataPanel();
             }

             Client.dataPanel.reset();
             Client.show(Client.dataPanel);
          } else if(action == 1) {
             Client.closeDataPanel();
          }
       } catch (Exception ex) {
       }
    }

	public static void handleBinaryPacket(PacketReader packet) {
        try {
            byte type = packet.getInput().readByte();
            byte[] data = new byte[packet.getInput().available()];
            packet.getInput().read(data);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            DataInputStream stream = new DataInputStream(inputStream);
            if (type == 4) {
                ItemTemplate.load(stream, (byte) 4);
                ItemTemplate.rebuild();
            } else if (type == 1) {
                QuestBook.load(stream);
            } else if (type == 98) {
                Session.read(stream);
                counter = 30;
                Session.pending--;
            } else if (type == 97) {
                Catalog.load(stream);
            } else if (type == 96) {
                byte index = stream.readByte();
                String table = stream.readUTF();
                Item.names.put(new StringBuffer().append(index).toString(), table);
                SlotItem.refreshAll();
            }
        } catch (Exception ex) {
        }
    }

	public static void handleServerName(PacketReader packet) {
        try {
            Client.serverName = packet.getInput().readUTF();
            NetworkManager.getInstance().sendReady();
        } catch (Exception ex) {
        }
    }

	public static void handleGroupUpdate(PacketReader packet) {
        try {
            byte action = packet.getInput().readByte();
            Config.groupId = packet.getInput().readShort();
            if (action == 0) {
                Config.members.clear();
                ItemList menu = new ItemList();
                byte groupCount = packet.getInput().readByte();
                for (int i = 0; i < groupCount; i++)
                    menu.add(new GroupMember(packet.getInput().readShort(),
                            packet.getInput().readUTF(), packet.getInput().readShort(),
                            packet.getInput().readShort()));
                Config.members = menu;
            } else if (action == 1) {
                short playerId = packet.getInput().readShort();
                if (Config.members != null)
                    for (int j = 0; j < Config.members.size(); j++) {
                        GroupMember player = (GroupMember) Config.members.get(j);
                        if (player.id == playerId)
                            player.score = packet.getInput().readShort();
                    }
            } else if (action == 2) {
                GroupWindow.getInstance().refresh();
                GroupWindow.getInstance().attach(Client.mainScreen);
            }
        } catch (Exception ex) {
        }
    }

	public static void handleStatusUpdate(PacketReader packet) {
        try {
            byte type = packet.getInput().readByte();
            if (type == 4) {
                GameState.player.gold = packet.getInput().readInt();
                return;
            }
            if (ProgressTracker.current == null)
                ProgressTracker.current = new ProgressTracker();
            if (type == 5) {
                int current = packet.getInput().readInt();
                ProgressTracker.current.update(current);
            } else {
                ProgressTracker.current.update(type);
            }
        } catch (Exception ex) {
        }
    }

	public static void handleSlotUpdate(PacketReader packet) {
        try {
            byte operation = packet.getInput().readByte();
            if (operation == 0) {
                byte index = packet.getInput().readByte();
                short x = packet.getInput().readShort();
                short y = packet.getInput().readShort();
                byte type = packet.getInput().readByte();
                String label = packet.getInput().readUTF();
                short animation = packet.getInput().readShort();
                short bag = packet.getInput().readShort();
                short weapon = packet.getInput().readShort();
                SlotItem slot = new SlotItem(type, x, y, label, bag, animation, weapon);
                Config.slots[index] = slot;
            }
            if (operation == 1) {
                byte index = packet.getInput().readByte();
                Config.slots[index] = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void refreshView() {
        Client.screenStack.setMode(1);
        Client.screenStack.setScreen(Client.currentScreen);
    }

    public static void handleMessageUpdate(PacketReader packet) {
        try {
           byte action = packet.getInput().readByte();
           byte count;
           if(action == 0) {
              count = packet.getInput().readByte();

              for(int i = 0; i < count; ++i) {
                 if(i < Chat.values.length) {
                    Chat.values[i][1] = (short)packet.getInput().readByte();
                 }
              }
           } else if(action == 1) {
              count = packet.getInput().readByte();

              for(int i = 0; i < count; ++i) {
                 short objectId = packet.getInput().readShort();
                 byte rank = packet.getInput().readByte();
                 GameObject object = GameObject.find(objectId, (byte)1);
                 if(object != null) {
                  object.rank = rank;
                 }
              }
           } else if(action == 2) {
              byte channel = packet.getInput().readByte();
              byte color = packet.getInput().readByte();
              String text = packet.getInput().readUTF();
              text = new StringBuffer(String.valueOf(text)).append(": ").append(Labels.channelNames[channel]).
                      toString();
              ChatLine line = new ChatLine(text, color);
              Chat.log.insert(line, 0);
           } else if(action == 3) {
              Chat.x = packet.getInput().readShort();
              Chat.y = packet.getInput().readShort();
              Chat.width = packet.getInput().readShort();
              Chat.height = packet.getInput().readShort();
           } else if(action == 4) {
              Chat.channel = packet.getInput().readByte();
           }
        } catch (Exception ex) {
        }
    }
}
