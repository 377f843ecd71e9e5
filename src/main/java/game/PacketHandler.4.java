package game;

import game.com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

// Handlers for incoming server packets.
public final class PacketHandler extends PacketHandlerBase {
   private short[][] animTable = new short[][]{{180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}};
   public Packet currentPacket = null;
   public short code = 0;
   public static byte status;
   public static int activeId;
   private static byte[] buffer;
   public static short partyCode;
   private static short lastValue;
   public static int counter;

   public final void handleGameEvent(Packet packet) {
      try {
         byte action = packet.input().readByte();
         byte side = packet.input().readByte();
         if (action != 0 && Battle.current == null) {
            Battle.current = new Battle((byte)6);
         }

         String text;
         if (action == 0) {
            text = packet.input().readUTF();
            Battle.current = new Battle((byte)6);
            Battle.current.second.name = text;
            Battle.current.phase = 0;
            if (Client.isConnected()) {
               Battle.current.selected = 0;
            } else {
               Battle.current.selected = -1;
            }

            if (Battle.current.selected >= 0) {
               Battle.current.selectIndex(Battle.current.defaultSelection());
            }

            Battle.current.show(Client.mainScreen);
         } else {
            int value;
            byte itemType;
            Item item;
            if (action == 1) {
               if ((itemType = packet.input().readByte()) == 6) {
                  value = packet.input().readInt();
                  if (side == 0) {
                     Battle.current.first.health = value;
                  } else if (side == 1) {
                     Battle.current.second.health = value;
                  }

                  return;
               }

               byte change = packet.input().readByte();
               item = null;
               if (change == 1) {
                  if (itemType == 3) {
                     item = readBuilding(packet);
                  }

                  if (itemType == 7) {
                     item = readSpellEffect(packet, false);
                  }

                  if (itemType == 4) {
                     item = readItemEntry(packet, false, itemType);
                  }
               } else if (change == 0) {
                  value = packet.input().readShort();
                  item = new Item(itemType, (short)value, (short)0, (short)1, (byte)0, (byte)0);
               }

               if (item != null) {
                  Actor actor = side == 0 ? Battle.current.first : Battle.current.second;
                  if (change == 0) {
                     for(int index = 0; index < actor.items.size(); ++index) {
                        Item existing;
                        if ((existing = (Item)actor.items.get(index)).id == item.id && existing.kind == item.kind) {
                           actor.items.remove(existing);
                           --index;
                        }
                     }
                  } else if (change == 1) {
                     actor.items.add(item);
                  }

                  if (side == 0) {
                     Battle.current.refresh();
                  }
               }
            } else if (action == 3) {
               if (side == 0) {
                  Battle.current.first.actionType = 1;
                  Battle.current.advance();
               } else if (side == 1) {
                  Battle.current.second.actionType = 1;
               }
            } else if (action == 4) {
               if (side == 0) {
                  Battle.current.first.actionType = 2;
                  Battle.current.finish();
               } else if (side == 1) {
                  Battle.current.second.actionType = 2;
               }
            } else {
               if (action == 2) {
                  text = packet.input().readUTF();
                  if (side == 0) {
                     Battle.current.first.title = text;
                  } else if (side == 1) {
                     Battle.current.second.title = text;
                  }

                  return;
               }

               if (action == 5) {
                  text = packet.input().readUTF();
                  Client.mainScreen.close();
                  Client.showMessage(text);
               } else if (action == 6) {
                  Effect.show(packet.input().readShort(), (byte)4, packet.input().readUTF(), Strings.defaultTitle, 0, 0);
                  return;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void handleServerMessage2(Packet packet) {
      try {
         byte action = packet.input().readByte();
         String text = packet.input().readUTF();
         if (action == 0) {
            Client.showMessage(text);
            short itemId = packet.input().readShort();
            Selection.item = new Item((byte)4, (short)-1, itemId);
            if (Client.currentScreen == Client.gameScreen) {
               Selection.ready = true;
            }
         } else {
            if (action == 1) {
               if (Client.currentScreen == Client.gameScreen) {
                  Client.mainScreen.close();
               }

               Client.showMessage(text);
            } else if (action == 2) {
               Client.showMessage(text);
            }
         }
      } catch (Exception e) {
      }
   }

   public final void openWindow(Packet packet) {
      try {
         short actorId = packet.input().readShort();
         Actor actor;
         if ((actor = Actor.find(actorId, (byte)2)) != null && !actor.hidden) {
            Actor.menuLines = Text.split(packet.input().readUTF(), "\b");
            Actor.menuIndex = 0;
            ObjectList entries = new ObjectList();
            entries.add(new MenuEntry(Strings.openLabel, 3, actorId, this));
            Client.windows.show(entries, Actor.menuLines[0], actorId, (byte)2, true, 2, false);
            return;
         }
      } catch (Exception e) {
      }

   }

   public static void handleReconnect(Packet packet) {
      try {
         byte result;
         if ((result = packet.input().readByte()) <= 0) {
            GameData.ready = false;
            Game.spawn((short)84, 0, Game.localPlayer.x, Game.localPlayer.y - 70, (byte)Game.localPlayer.facing, Game.localPlayer);
            Dialogs.dialog.setText("999");
         } else {
            Dialogs.dialog.setText("999");
            Game.localPlayer.resetView();
            GameData.ready = true;
            GameData.cache.reset();
            Prompt prompt;
            (prompt = new Prompt(Strings.promptText, (byte)0)).setData(PacketHandlerBase.createBuffer(0));
            Chat.show(prompt);
            Dialogs.open((short)999, Dialogs.dialog, (short)9000);
         }
      } catch (Exception e) {
      }

   }

   public static void handleObjectSpawn(Packet packet) {
      try {
         byte count = packet.input().readByte();

         for(int index = 0; index < count; ++index) {
            Entity entity = new Entity(packet.input().readShort(), packet.input().readShort(), packet.input().readShort(), 0, (byte)2);
            activeId = entity.y;
            byte slotCount;
            if ((slotCount = packet.input().readByte()) > 0) {
               short[] slots = new short[slotCount];

               for(int slot = 0; slot < slots.length; ++slot) {
                  slots[slot] = packet.input().readShort();
               }

               entity.slots = slots;
            }

            Game.spawnEntity(entity, false);
         }

         if (Game.localPlayer.target != null) {
            for(int index = 0; index < Game.entities.size(); ++index) {
               Entity entity;
               if ((entity = (Entity)Game.entities.get(index)).id == Game.localPlayer.target.id) {
                  Game.selectTarget(entity);
                  break;
               }
            }
         }

         Storage.setMode(Settings.labels[3]);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void resumeSession() {
      try {
         if (GameData.timerState > 0 || Game.localPlayer.busyState != 0) {
            return;
         }

         Sound.get().stop();
      } catch (Exception e) {
      }

   }

   public static void cacheRawData(Packet packet) {
      try {
         buffer = new byte[packet.input().available()];
         packet.input().read(buffer);
      } catch (Exception e) {
      }

   }

   public static void saveLoginCredentials(Packet packet) {
      try {
         String name = packet.input().readUTF();
         ByteArrayOutputStream stream;
         DataOutputStream output;
         (output = new DataOutputStream(stream = new ByteArrayOutputStream())).writeUTF(name);
         output.writeByte((byte)Client.protocolVersion);
         Storage.put("MAIN_frist_login", stream.toByteArray());
         output.close();
         GameMidlet.remove("MAIN_user_pass");
         Client.loginForm.userField.setText("");
         Client.loginForm.passField.setText("");
         GameMidlet.remove("MAIN_user_last");
         LoginStore.lastUser = "";
      } catch (Exception e) {
      }

   }

   public static void handleChatLines(Packet packet) {
      try {
         short listId = packet.input().readShort();
         String title = packet.input().readUTF();
         byte count;
         String[] lines = new String[count = packet.input().readByte()];

         for(int index = 0; index < lines.length; ++index) {
            lines[index] = packet.input().readUTF();
         }

         Client.serverList = Client.createList(lines, title, listId);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void showLoginInfo(Packet packet) {
      try {
         String user = packet.input().readUTF();
         String pass = packet.input().readUTF();
         LoginStore.saveLogin(user, pass);
         GameMidlet.remove("MAIN_frist_login");
         Client.showMessage(Strings.loginInfo + "\n" + Strings.userLabel + ": " + user + "\n" + Strings.passLabel + ": " + pass);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void notifyCombatEffect(Packet packet) {
      try {
         short effectId = packet.input().readShort();
         byte effectType = packet.input().readByte();
         if (Client.currentScreen == Client.gameScreen) {
            for(int index = 0; index < Client.gameScreen.widgets.size(); ++index) {
               Widget widget;
               (widget = (Widget)Client.gameScreen.widgets.get(index)).update(effectId, effectType);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void applyStatChange(Packet packet) {
      try {
         byte stat = packet.input().readByte();
         int value = packet.input().readInt();
         if (stat == 0) {
            Widget.hpBar.setValue(value);
         }

         if (stat == 1) {
            Widget.mpBar.setValue(value);
         }

         if (stat == 2) {
            Widget.spBar.setValue(value);
         }

         if (stat == 3) {
            Widget.xpBar.setValue(value);
         }
      } catch (Exception e) {
      }

   }

   public static void updateItemSlots(Packet packet) {
      try {
         Actor actor;
         if ((actor = Actor.find(packet.input().readShort(), packet.input().readByte())) != null) {
            byte count;
            short[] slots = new short[count = packet.input().readByte()];

            for(int index = 0; index < slots.length; ++index) {
               slots[index] = packet.input().readShort();
            }

            actor.slotIds = slots;
            if (actor.target != null && actor.target.id == actor.id) {
               actor.target.applySlots(slots, actor.layoutId);
            }

            if (Client.currentScreen == Client.gameScreen) {
               for(int index = 0; index < Client.gameScreen.widgets.size(); ++index) {
                  Widget widget;
                  (widget = (Widget)Client.gameScreen.widgets.get(index)).refreshLayout();
               }
            }
         }
      } catch (Exception e) {
      }

   }

   public static void stopMovement() {
      if (Music.trackId >= 0) {
         Sound.get().play((byte)3);
      }

      Notifier.paused = false;
   }

   public static void applyUiSettings(Packet packet) {
      try {
         byte action = packet.input().readByte();
         if (SkillPanel.instance == null) {
            SkillPanel.instance = new SkillPanel();
         }

         if (action == 3) {
            String name = packet.input().readUTF();
            byte type = packet.input().readByte();
            Skill skill;
            (skill = new Skill((short)0, (byte)0, name, 0, 0)).type = type;
            SkillPanel.instance.skill = skill;
            switch (SkillPanel.instance.skill.type) {
               case 1:
                  SkillPanel.instance.skill.kind = 0;
                  SkillPanel.instance.skill.slotA = 1;
                  SkillPanel.instance.skill.slotB = -1;
                  SkillPanel.instance.skill.slotC = 3;
                  SkillPanel.instance.skill.slotD = 4;
                  SkillPanel.instance.skill.bonus = -1;
                  break;
               case 2:
                  SkillPanel.instance.skill.kind = 0;
                  SkillPanel.instance.skill.slotA = 24;
                  SkillPanel.instance.skill.slotB = -1;
                  SkillPanel.instance.skill.slotC = 26;
                  SkillPanel.instance.skill.slotD = 27;
                  SkillPanel.instance.skill.bonus = 5;
                  break;
               case 3:
                  SkillPanel.instance.skill.kind = 0;
                  SkillPanel.instance.skill.slotA = 28;
                  SkillPanel.instance.skill.slotB = -1;
                  SkillPanel.instance.skill.slotC = 30;
                  SkillPanel.instance.skill.slotD = 31;
                  SkillPanel.instance.skill.bonus = 180;
                  break;
               case 4:
                  SkillPanel.instance.skill.kind = 0;
                  SkillPanel.instance.skill.slotA = 32;
                  SkillPanel.instance.skill.slotB = -1;
                  SkillPanel.instance.skill.slotC = 34;
                  SkillPanel.instance.skill.slotD = 35;
                  SkillPanel.instance.skill.bonus = 6;
                  break;
               case 5:
                  SkillPanel.instance.skill.kind = 0;
                  SkillPanel.instance.skill.slotA = 36;
                  SkillPanel.instance.skill.slotB = -1;
                  SkillPanel.instance.skill.slotC = 38;
                  SkillPanel.instance.skill.slotD = 39;
                  SkillPanel.instance.skill.bonus = 7;
                  break;
               default:
                  break;
            }
         } else if (action == 4) {
            byte choice;
            if ((choice = packet.input().readByte()) == 0) {
               SkillPanel.instance.flagA = true;
            } else {
               SkillPanel.instance.flagB = true;
            }
         } else if (action == 6) {
            String text = packet.input().readUTF();
            SkillPanel.instance.setText(text);
         } else if (action == 0) {
            short value = packet.input().readShort();
            SkillPanel.instance.value = value;
         }

         SkillPanel.instance.refresh(action);
      } catch (Exception e) {
      }

   }

   public static void setWindowTitle(Packet packet) {
      try {
         short actorId = packet.input().readShort();
         Actor actor;
         if ((actor = Actor.find(actorId, (byte)2)) == null) {
            return;
         }

         actor.windowTitle = packet.input().readUTF();
      } catch (Exception e) {
      }

   }

   public static void showNotice(Packet packet) {
      try {
         String text = packet.input().readUTF();
         Notice notice = new Notice(text, 0, 0, 7);
         Notifier.show(notice);
      } catch (Exception e) {
      }

   }

   public static void refreshInventory(Packet packet) {
      try {
         GameData.playerLevel = 0;
         Game.localPlayer.inventory.clear();
         byte count = packet.input().readByte();

         for(int index = 0; index < count; ++index) {
            InventorySlot slot = new InventorySlot(packet.input().readByte(), packet.input().readShort());
            Game.localPlayer.inventory.add(slot);
            if (slot.kind == 25) {
               GameData.playerLevel = (short)slot.value;
            }
         }

         GameData.rebuild();
      } catch (Exception e) {
      }

   }

   public static void updateCurrency(Packet packet) {
      try {
         Game.localPlayer.coins = packet.input().readInt();
         Game.localPlayer.currencies[0] = packet.input().readInt();
         Game.localPlayer.currencies[1] = packet.input().readInt();
      } catch (Exception e) {
      }

   }

   public static void handleTradeAction(Packet packet) {
      try {
         byte action;
         if ((action = packet.input().readByte()) != 0 && TradeWindow.current == null) {
            return;
         }

         if (action == 0) {
            byte tab = packet.input().readByte();
            (TradeWindow.current = new TradeWindow(tab)).open(Client.mainScreen);
            return;
         }

         if (action == 1) {
            int slot = 0;
            short itemId = packet.input().readShort();
            byte itemType = packet.input().readByte();
            if ((TradeWindow.current.tab == 1 || TradeWindow.current.tab == 10 || TradeWindow.current.tab == 11) && itemType != 3) {
               slot = 1;
            }

            short count = packet.input().readShort();
            Item template;
            if ((template = Item.find(itemType, itemId, GameData.itemData)) != null) {
               byte flags = template.flags;
               if (itemType != 3) {
                  flags = 5;
               }

               Item item;
               (item = new Item(itemType, template.id, template.extra, count, flags, template.quality)).index = template.index;
               StallWindow.slots[slot] = item;
            }

            TradeWindow.current.refresh();
            return;
         }

         if (action == 2) {
            short itemId = packet.input().readShort();
            byte itemType = packet.input().readByte();

            for(int slot = 0; slot < StallWindow.slots.length; ++slot) {
               if (StallWindow.slots[slot] != null && StallWindow.slots[slot].id == itemId && StallWindow.slots[slot].kind == itemType) {
                  StallWindow.slots[slot] = null;
               }
            }

            return;
         }

         if (action == 3) {
            String text;
            Client.showMessage(text = packet.input().readUTF());
            return;
         }

         if (action == 4) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 5) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            packet.input().readShort();
            short itemId = packet.input().readShort();
            short count = packet.input().readShort();
            byte itemType;
            Item template;
            if ((template = Item.find(itemType = packet.input().readByte(), itemId, GameData.itemData)) != null && count > 0) {
               Item item;
               (item = new Item(itemType, template.id, template.extra, count, template.flags, template.quality)).bound = true;
               StallWindow.slots[1] = item;
            }

            TradeWindow.current.message = text;
            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 6) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 7) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 20 || action == 21 || action == 22 || action == 23) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            if (action != 20 && action != 22) {
               TradeWindow.current.messageMode = 3;
               return;
            }

            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 25) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 28 || action == 29) {
            int slot = 0;
            if (action == 29) {
               slot = 1;
            }

            short itemId = packet.input().readShort();
            byte itemType = packet.input().readByte();
            short count = packet.input().readShort();
            byte confirmState = packet.input().readByte();
            Item template;
            if ((template = Item.find(itemType, itemId, GameData.itemData)) != null) {
               byte flags = template.flags;
               if (itemType != 3) {
                  flags = 5;
               }

               Item item = new Item(itemType, template.id, template.extra, count, flags, template.quality);
               StallWindow.slots[slot] = item;
            }

            TradeWindow.current.confirmState = confirmState;
            return;
         }

         if (action == 25) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 27 || action == 30) {
            String text = packet.input().readUTF();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            if (action == 30) {
               TradeWindow.current.messageMode = 3;
               return;
            }

            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action == 31) {
            String text = packet.input().readUTF();
            TradeWindow.current.value = packet.input().readShort();
            TradeWindow.current.clear();
            TradeWindow.current.message = text;
            TradeWindow.current.messageMode = 1;
            return;
         }

         if (action != 32) {
            return;
         }

         String text = packet.input().readUTF();
         TradeWindow.current.clear();
         TradeWindow.current.message = text;
         TradeWindow.current.messageMode = 3;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void showChatMessage(Packet packet) {
      try {
         Client.showDialog(packet.input().readUTF(), true, packet.input().readShort(), null);
      } catch (Exception e) {
      }

   }

   public static void setMapFlags(Packet packet) {
      try {
         Settings.uiStyle = packet.input().readByte();
         Settings.uiFlag = packet.input().readByte();
      } catch (Exception e) {
      }

   }

   public static void updateEntityTimer(Packet packet) {
      try {
         byte action;
         if ((action = packet.input().readByte()) != 1) {
            return;
         }

         short actorId = packet.input().readShort();
         byte actorType = packet.input().readByte();
         int timer = packet.input().readInt();
         Actor actor;
         if ((actor = Actor.find(actorId, actorType)) == null) {
            return;
         }

         if (actor == Game.localPlayer && GameData.timerState == 0) {
            GameData.timerState = 1;
         }

         actor.timer = timer;
         actor.timeStamp = Client.tick;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void handlePartyUpdate(Packet packet) {
      try {
         byte action = packet.input().readByte();
         partyCode = packet.input().readShort();
         if (action == 0) {
            EffectPanel.ownsEffect = false;
            EffectPanel.effects.clear();

            String title = packet.input().readUTF();
            byte count = packet.input().readByte();

            for(int index = 0; index < count; ++index) {
               short ownerId = packet.input().readShort();
               Effect effect;
               (effect = new Effect(ownerId)).init(packet.input().readUTF(), packet.input().readShort(), (byte)0, (byte)0);
               if (index == 0) {
                  effect.state = 1;
                  if (effect.ownerId == Game.localPlayer.id) {
                     EffectPanel.ownsEffect = true;
                  }
               }

               EffectPanel.effects.add(effect);
            }

            (EffectPanel.panel = new EffectPanel((byte)-4, EffectPanel.effects, title)).show(Client.mainScreen);
         } else if (action == 1) {
            short ownerId = packet.input().readShort();
            if (EffectPanel.effects != null) {
               for(int index = 0; index < EffectPanel.effects.size(); ++index) {
                  Effect effect;
                  if ((effect = (Effect)EffectPanel.effects.get(index)).ownerId == ownerId) {
                     effect.state = 1;
                     return;
                  }
               }
            }
         } else if (action == 2) {
            String text = packet.input().readUTF();
            EffectPanel.effects.clear();
            if (Client.currentScreen != Client.mainScreen) {
               Client.mainScreen.close();
            }

            Client.showMessage(text);
         } else if (action == 3) {
            short ownerId = packet.input().readShort();
            if (EffectPanel.effects != null) {
               for(int index = 0; index < EffectPanel.effects.size(); ++index) {
                  Effect effect;
                  if ((effect = (Effect)EffectPanel.effects.get(index)).ownerId == ownerId) {
                     effect.state = 2;
                     return;
                  }
               }
            }
         }

      } catch (Exception e) {
      }

   }
}
