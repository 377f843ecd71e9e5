package game;

import game.com.silvershield.onepiece.GameMidlet;
import java.io.IOException;

public final class PacketHandler extends BaseHandler {
   private short[][] frameIdsA = new short[][]{{180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}};
   private short[][] frameIdsB = new short[][]{{212, 213, 214}, {215, 216, 217}, {218, 219, 220}, {221, 222, 223}, {224, 225, 226}};
   public PacketReader reader = null;
   public short flags = 0;
   public static byte currentType;
   public static boolean active;
   private static short lastId;
   private int floatOffset = 0;
   private static short cooldown;
   public static int count;
   public static short delay;
   public static DataBlob[] dataBlocks;
   private static short bookSlotA;
   private static short bookSlotB;
   public static byte bookPage;
   public static int counter;

   public static void loadWorldData(PacketReader packet) {
      try {
         byte result;
         if((result = packet.input().readByte()) == 0) {
            byte blockCount = packet.input().readByte();
            Scroller.setMode((byte)0);
            dataBlocks = new DataBlob[blockCount];

            for(int i = 0; i < blockCount; ++i) {
               byte[] bytes = readBlock(packet);
               dataBlocks[i] = DataBlob.fromBytes(bytes);
            }

            Scroller.total = packet.input().readInt();
            Scroller.startTime = GameCore.currentTime;
            Config.waitingFor = -1;
            Scroller.index = 0;
         } else if(result == 1) {
            dataBlocks = null;
            Chat.show(Labels.worldLoadDenied, Colors.alert);
            Config.waitingFor = -1;
            Scroller.setMode((byte)1);
         } else if(result == 2) {
            dataBlocks = null;
            Chat.show(Labels.worldLoadFailed, Colors.alert);
            Config.waitingFor = -1;
            Scroller.setMode((byte)2);
         } else if(result == 3) {
            byte blockCount = packet.input().readByte();
            GameState.player.loadFlag = 1;
            dataBlocks = new DataBlob[blockCount];

            for(int i = 0; i < blockCount; ++i) {
               byte[] bytes = readBlock(packet);
               dataBlocks[i] = DataBlob.fromBytes(bytes);
            }

            Scroller.total = packet.input().readInt();
            Scroller.startTime = GameCore.currentTime;
            Config.waitingFor = -1;
            Scroller.index = 0;
         } else if(result == 5) {
            dataBlocks = null;
            Chat.show(Labels.sceneLoadDenied, Colors.alert);
            Config.waitingFor = -1;
            SceneManager.open((byte)3);
         } else if(result == 4) {
            dataBlocks = null;
            Chat.show(Labels.sceneLoadFailed, Colors.alert);
            Config.waitingFor = -1;
            SceneManager.open((byte)2);
         }

      } catch (Exception e) {
         Exception error = e;
         e.printStackTrace();
      }
   }

   private static byte[] readBlock(PacketReader packet) throws Exception {
      int length = packet.input().readInt();
      if(length < 0 || length > packet.input().available()) {
         throw new IOException("block length " + length);
      }

      byte[] bytes = new byte[length];
      packet.input().read(bytes);
      return bytes;
   }

   public static void handleRoomInfo(PacketReader packet) {
      try {
         byte action;
         if((action = packet.input().readByte()) != 0 && action != 2) {
            if(action == 1) {
               Chat.pointsCurrent = packet.input().readInt();
               Chat.pointsMax = packet.input().readInt();
            } else if(action == 3) {
               short roomId = packet.input().readShort();
               String title = packet.input().readUTF();
               Chat.secondaryRoom.setId(roomId);
               Chat.secondaryRoom.title = title;
               Chat.secondaryRoom.state = action;
            } else if(action == 4) {
               Chat.primaryRoom.state = action;
               short roomId = packet.input().readShort();
               byte level = packet.input().readByte();
               byte rank = packet.input().readByte();
               Chat.primaryRoom.setId(roomId);
               Chat.primaryRoom.level = level;
               Chat.primaryRoom.rank = rank;
            } else if(action == 5) {
               if(Display.width >= 300) {
                  GameState.extendedView = true;
                  Chat.primaryRoom.state = action;
               } else {
                  Chat.primaryRoom.state = 4;
               }

               short roomId = packet.input().readShort();
               byte level = packet.input().readByte();
               byte rank = packet.input().readByte();
               Chat.primaryRoom.setId(roomId);
               Chat.primaryRoom.level = level;
               Chat.primaryRoom.rank = rank;
               Chat.bonusType = packet.input().readByte();
            }
         } else {
            short roomId = packet.input().readShort();
            String title = packet.input().readUTF();
            Chat.primaryRoom.setId(roomId);
            Chat.primaryRoom.title = title;
            Chat.primaryRoom.state = action;
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void readTimers(PacketReader packet) {
      try {
         Config.timerStart = packet.input().readShort();
         Config.timerEnd = packet.input().readShort();
         Config.updateTimers();
         Config.timerStep = packet.input().readShort();
      } catch (Exception e) {
         ;
      }
   }

   public final void handleCharacterUpdate(PacketReader packet) {
      try {
         byte action;
         if((action = packet.input().readByte()) == 0) {
            if(GameState.player.badge == null) {
               GameState.player.badge = new Badge(packet.input().readShort(), packet.input().readUTF());
            } else {
               GameState.player.badge.iconId = packet.input().readShort();
               GameState.player.badge.name = packet.input().readUTF();
            }

         } else if(action == 1) {
            if(GameState.player.badge == null) {
               NetworkManager.getInstance().send((byte)9, "", 0, (byte)0);
            } else {
               String memberName = packet.input().readUTF();
               byte role = packet.input().readByte();
               Effect member;
               if((member = BadgePanel.findMember(memberName)) != null) {
                  member.role = role;
                  if(member.name.compareTo(GameState.player.name) == 0) {
                     Config.myRole = role;
                  }
               }

            }
         } else if(action == 2) {
            if(GameState.player.badge == null) {
               NetworkManager.getInstance().send((byte)9, "", 0, (byte)0);
            } else {
               Badge badge = GameState.player.badge;
               short level = packet.input().readShort();
               String ownerName = packet.input().readUTF();
               short memberCount = packet.input().readShort();
               int gold = packet.input().readInt();
               int experience = packet.input().readInt();
               byte typeCode = packet.input().readByte();
               byte statusCode = packet.input().readByte();
               int score = packet.input().readInt();
               String notice = packet.input().readUTF();
               badge.level = level;
               badge.ownerName = ownerName;
               badge.memberCount = memberCount;
               badge.gold = gold;
               badge.experience = experience;
               badge.typeCode = typeCode;
               badge.statusCode = statusCode;
               badge.score = score;
               badge.notice = GameMidlet.unescape(notice);
               if(Config.badgeScreenState == 0) {
                  if(GameCore.badgePanel == null) {
                     GameCore.badgePanel = new BadgePanel(GameState.player.badge);
                  }

                  GameCore.badgePanel.show(GameCore.screen);
                  Config.badgeScreenState = 1;
               }

               GameState.player.badge.rankIndex = packet.input().readByte();
               GameState.player.badge.contribution = packet.input().readInt();
            }
         } else if(action == 3) {
            if(GameState.player.badge == null) {
               NetworkManager.getInstance().send((byte)9, "", 0, (byte)0);
            } else {
               byte memberCount = packet.input().readByte();

               for(int i = 0; i < memberCount; ++i) {
                  readItemSlot(packet);
               }

               ListState.refreshCounter = 10;
            }
         } else if(action == 4) {
            if(GameState.player.badge == null) {
               NetworkManager.getInstance().send((byte)9, "", 0, (byte)0);
            } else {
               short currentMembers = packet.input().readShort();
               short maxMembers = packet.input().readShort();
               short[] stats = new short[5];

               for(int i = 0; i < stats.length; ++i) {
                  stats[i] = packet.input().readShort();
               }

               GameState.player.badge.maxMembers = maxMembers;
               GameState.player.badge.currentMembers = currentMembers;
               GameState.player.badge.stats = stats;
            }
         } else if(action == 5) {
            GameObject target;
            if((target = GameObject.lookup(packet.input().readShort(), (byte)0)) != null) {
               short iconId = packet.input().readShort();
               short level = packet.input().readShort();
               byte role = packet.input().readByte();
               if(target.badge == null) {
                  target.badge = new Badge(iconId, level, role);
               } else {
                  target.badge.iconId = iconId;
                  target.badge.level = level;
                  target.badge.role = role;
               }

               if(target == GameState.player) {
                  Config.myRole = role;
               }

               byte titleIndex = packet.input().readByte();
               target.badge.titleIndex = titleIndex;
            }

            if(target != null && target.nameTag != null) {
               target.nameTag.refresh();
            }
         } else if(action == 8) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               readChatMessage(packet, 0);
               GameCore.badgePanel.selectTab(GameCore.badgePanel.messageTab);
            }
         } else if(action == 7) {
            int senderId = packet.input().readInt();
            String senderName = packet.input().readUTF();
            Effect.post(senderId, (byte)6, senderName, Labels.badgeInviteText, 0, 0);
         } else if(action == 9) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               GameState.player.badge.messages.clear();
               short messageCount = packet.input().readShort();

               for(int i = 0; i < messageCount; ++i) {
                  readChatMessage(packet, 0);
               }
            }
         } else if(action == 11) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               short messageId = packet.input().readShort();
               TextPanel panel = GameCore.badgePanel.messageTab;
               boolean found = false;

               // a message spans consecutive lines; drop that run and stop after it
               for(int i = 0; i < panel.lines.size(); ++i) {
                  TextLine line;
                  if((line = (TextLine)panel.lines.get(i)).messageId == messageId) {
                     panel.lines.remove(i);
                     --i;
                     found = true;
                  } else if(found) {
                     break;
                  }
               }

               int visible = panel.visibleHeight;
               if(panel.header != null) {
                  visible -= panel.header.height;
               }

               panel.overflow = panel.lines.size() * GameCore.lineHeight - visible;
               if(panel.overflow > 0 && panel.overflow != panel.scrollBar.range) {
                  panel.scrollBar.range = panel.overflow;
               }
            }
         } else if(action == 10) {
            GameObject target;
            if((target = GameObject.lookup(packet.input().readShort(), (byte)0)) != null && target.badge != null) {
               target.badge = null;
            }

            if(target == GameState.player && GameCore.currentScreen == GameCore.badgePanel) {
               GameCore.screen.close();
               GameCore.badgePanel = null;
               Config.badgeScreenState = -1;
            }
         } else if(action == 12) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               byte change;
               if((change = packet.input().readByte()) == 0) {
                  readItemSlot(packet);
               } else if(change == 1) {
                  String memberName;
                  BadgePanel.removeMember(memberName = packet.input().readUTF());
               }

               GameCore.badgePanel.selectTab(GameCore.badgePanel.memberTab);
            }
         } else if(action == 13) {
            int funds = packet.input().readInt();
            PlayerInfo.wallet.setAmount(funds);
            int contribution = packet.input().readInt();
            Effect self;
            if((self = BadgePanel.findMemberById(GameState.player.playerId)) != null) {
               self.contribution = contribution;
            }
         } else if(action == 14) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               String notice = packet.input().readUTF();
               GameState.player.badge.notice = notice;
               GameCore.badgePanel.noticeTab.setText(notice, GameCore.badgePanel.noticeTab.width - 6);
               GameCore.badgePanel.selectTab(GameCore.badgePanel.noticeTab);
            }
         } else if(action == 15) {
            short[] values = new short[5];

            for(int i = 0; i < 5; ++i) {
               values[i] = packet.input().readShort();
            }

            for(int i = 0; i < Config.statSlots.length; ++i) {
               StatSlot slot = Config.statSlots[i];
               if(i < values.length) {
                  slot.value = values[i];
               }
            }
         } else if(action == 16) {
            if(GameState.player.badge == null) {
               return;
            }

            GameState.player.badge.bonusLevel = packet.input().readByte();
            GameState.player.badge.gold = packet.input().readInt();
         } else if(action == 17) {
            if(GameState.player.badge == null) {
               return;
            }

            GameState.player.badge.weeklyPoints = packet.input().readInt();
            GameState.player.badge.totalPoints = packet.input().readInt();
         } else if(action == 19) {
            this.handleUpdate(packet, Config.optionMenu, (byte)110);
         } else if(action == 20) {
            if(GameState.player.badge != null && GameCore.badgePanel != null) {
               GameCore.badgePanel.logTab.lines.clear();

               while(packet.input().available() > 0) {
                  readChatMessage(packet, 1);
               }

               GameCore.badgePanel.selectTab(GameCore.badgePanel.logTab);
            }
         } else if(action == 21) {
            String message = packet.input().readUTF();
            if(GameCore.currentScreen == GameCore.chatScreen) {
               GameCore.screen.close();
            }

            GameCore.showMessage(message);
         }
      } catch (Exception e) {
         Exception error = e;
         e.printStackTrace();
      }
   }

   private static void readItemSlot(PacketReader packet) {
      try {
         short memberId = packet.input().readShort();
         String memberName = packet.input().readUTF();
         Effect member = BadgePanel.findMember(memberName);
         boolean created = false;
         if(member == null) {
            member = new Effect(memberId);
            created = true;
         }

         short level = packet.input().readShort();
         byte role = packet.input().readByte();
         short contribution = packet.input().readShort();
         short jobId = packet.input().readShort();
         short rankPoints = packet.input().readShort();
         member.name = memberName;
         member.level = level;
         member.role = role;
         member.contribution = contribution;
         member.jobId = jobId;
         member.rankPoints = rankPoints;
         short mapId = packet.input().readShort();
         short tileX = packet.input().readShort();
         short tileY = packet.input().readShort();
         member.mapId = mapId;
         member.tileX = tileX;
         member.tileY = tileY;
         member.onlineState = packet.input().readByte();
         if(created) {
            GameState.player.badge.members.add(member);
         }

         if(memberName.compareTo(GameState.player.name) == 0) {
            Config.myRole = member.role;
         }

         if(GameCore.badgePanel == null) {
            return;
         }

         GameCore.badgePanel.memberTab.reload();
      } catch (Exception e) {
         Exception error = e;
         e.printStackTrace();
      }

   }

   private static void readChatMessage(PacketReader packet, int channel) {
      try {
         byte kind = packet.input().readByte();
         short messageId = packet.input().readShort();
         short senderId = packet.input().readShort();
         String senderName = packet.input().readUTF();
         String text = packet.input().readUTF();
         long time = packet.input().readLong() - GameCore.serverTimeOffset;
         if(channel == 0) {
            MessageList list = GameCore.badgePanel.messageTab;
            Effect sender = BadgePanel.findMember(senderName);
            String roleName = "";
            if(sender != null) {
               roleName = Effect.roleName(sender.role);
            }

            if(kind == -1) {
               if(senderId == GameState.player.playerId) {
                  list.addMessage(messageId, text, senderName, roleName, (byte)1, (byte)-1, senderId, time);
                  return;
               }

               list.addMessage(messageId, text, senderName, roleName, (byte)0, (byte)-1, senderId, time);
               return;
            }
            if(kind == 1) {
               list.addMessage(messageId, text, senderName, "", (byte)3, (byte)1, senderId, time);
               return;
            }
            if(kind == -2) {
               list.addMessage(messageId, text, senderName, "", (byte)2, (byte)-1, senderId, time);
               return;
            }
            if(kind == -3) {
               list.addMessage(messageId, text, Labels.systemSender, senderName, (byte)3, (byte)-1, senderId, time);
               return;
            }
            if(kind == -4) {
               list.addMessage(messageId, text, senderName, roleName, (byte)5, (byte)-1, senderId, time);
               return;
            }
         } else if(channel == 1) {
            TextPanel panel = GameCore.badgePanel.logTab;
            BadgePanel.findMember(senderName);
            if(text.length() > 0) {
               String combined = new StringBuffer(String.valueOf(senderName)).append("\n").append(text).toString();
               String[] wrapped;
               TextLine[] lines;
               if((lines = TextPanel.toLines(wrapped = Colors.font.wrap(combined, GameCore.textArea.width - 12), (byte)0)) != null) {
                  for(int i = 0; i < lines.length; ++i) {
                     if(i == 0) {
                        lines[0].span = (byte)(lines.length + 1);
                        lines[0].color = 9;
                     }

                     panel.lines.add(lines[i]);
                  }

                  TextLine end;
                  (end = new TextLine("", (byte)0)).timestamp = time;
                  end.finish();
                  panel.lines.add(end);
               }

               panel.layout();
               if(panel.overflow > 0) {
                  panel.scroll(wrapped.length, (byte)1);
               }
            }
         }
      } catch (Exception e) {
         Exception error = e;
         e.printStackTrace();
      }

   }

   public final void handleTradeAction(PacketReader packet) {
      try {
         byte action;
         if((action = packet.input().readByte()) != 0 && TradeWindow.current == null) {
            TradeWindow.current = new TradeWindow((byte)7);
         }

         if(action == 0) {
            (TradeWindow.current = new TradeWindow((byte)7)).show(GameCore.screen);
         } else if(action == 1) {
            byte slot = packet.input().readByte();
            short itemId = packet.input().readShort();
            Item template;
            if((template = Item.find((byte)3, itemId, Config.itemCatalog)) != null && slot >= 0 && slot < SlotPanel.slots.length) {
               if(slot == 0) {
                  bookSlotA = itemId;
               } else if(slot == 1) {
                  bookSlotB = itemId;
               }

               Item copy = new Item((byte)3, template.templateId, template.category, (short)1, template.quality, template.flags);
               SlotPanel.slots[slot] = copy;
            }
         } else if(action == 3) {
            String partnerName = packet.input().readUTF();
            TradeWindow.current.partnerName = partnerName;
            bookPage = packet.input().readByte();
            TradeWindow.current.state = 1;
         } else if(action == 2) {
            TradeWindow.current.amount = packet.input().readShort();
            MenuList options = new MenuList();
            MenuItem amountItem;
            (amountItem = new MenuItem(new StringBuffer(String.valueOf(TradeWindow.current.amount)).toString(), 4, this)).setInput(BaseHandler.inputStyle, 1, 1, 0);
            options.add(amountItem);
            options.add(new MenuItem(Labels.cancel, 1, 0, this));
            GameCore.confirm(new StringBuffer(String.valueOf(Labels.tradeAmountPrompt)).append(TradeWindow.current.amount).append(" ").append(Labels.tradeUnit).append("?").toString(), options, false);
         }

      } catch (Exception e) {
         ;
      }
   }

   public static void handleSkillUpdate(PacketReader packet) {
      try {
         byte action;
         if((action = packet.input().readByte()) == 0) {
            byte skillId = packet.input().readByte();
            int baseValue = packet.input().readInt();
            int maxValue = packet.input().readInt();
            SkillEntry entry = new SkillEntry(skillId);
            entry.baseValue = baseValue;
            entry.maxValue = maxValue;
            GameState.skills.add(entry);
         } else if(action == 1) {
            byte skillId = packet.input().readByte();
            int currentValue = packet.input().readInt();
            int targetValue = packet.input().readInt();

            for(int i = 0; i < GameState.skills.size(); ++i) {
               SkillEntry entry;
               if((entry = (SkillEntry)GameState.skills.get(i)).skillId == skillId) {
                  entry.currentValue = currentValue;
                  entry.targetValue = targetValue;
                  break;
               }
            }
         } else {
            SkillEntry entry;
            if(action == 2) {
               byte skillId = packet.input().readByte();
               int cooldownValue = packet.input().readInt();

               for(int i = 0; i < GameState.skills.size(); ++i) {
                  if((entry = (SkillEntry)GameState.skills.get(i)).skillId == skillId) {
                     entry.setState((byte)1);
                     entry.cooldown = cooldownValue;
                     break;
                  }
               }
            } else if(action == 3) {
               byte skillId = packet.input().readByte();

               for(int i = 0; i < GameState.skills.size(); ++i) {
                  if((entry = (SkillEntry)GameState.skills.get(i)).skillId == skillId) {
                     entry.setState((byte)3);
                     break;
                  }
               }
            }
         }

      } catch (Exception e) {
         ;
      }
   }

   public static void handleUnitSpawn(PacketReader packet) {
      try {
         byte action;
         if((action = packet.input().readByte()) == 0) {
            short templateId = packet.input().readShort();
            short unitId = packet.input().readShort();
            short position = packet.input().readShort();
            byte direction = packet.input().readByte();
            GameObject existing;
            if((existing = GameObject.byId(unitId)) == null) {
               Npc unit;
               GameState.addObject(unit = new Npc(templateId, unitId, position, direction));
            } else {
               existing.update(templateId, position, direction);
            }
         } else if(action == 1) {
            packet.input().readShort();
            short unitId = packet.input().readShort();
            GameObject existing;
            if((existing = GameObject.byId(unitId)) == null) {
               return;
            }

            existing.removed = true;
         }

      } catch (Exception e) {
         ;
      }
   }

   public static void handleDialogOptions(PacketReader packet) {
      try {
         short dialogId = packet.input().readShort();
         String title = packet.input().readUTF();
         String[] options = new String[packet.input().readByte()];

         for(byte i = 0; i < options.length; ++i) {
            options[i] = packet.input().readUTF();
         }

         GameCore.optionDialog = GameCore.createOptionDialog(options, title, dialogId);
      } catch (Exception e) {
         Exception error = e;
         e.printStackTrace();
      }

   }

   public static void handleConfirmDialog(PacketReader packet) {
      try {
         byte mode = packet.input().readByte();
         ConfirmPrompt.okItem = new MenuItem(Labels.ok, 3, GameCore.listener);
         ConfirmPrompt.dialog = new DialogBox();
         ConfirmPrompt.dialog.setup(Labels.confirmTitle, Labels.confirmMessage, (short)0, ConfirmPrompt.okItem, Labels.confirmHint);
         if(mode == 1) {
            ConfirmPrompt.dialog.addLine(Labels.confirmExtra);
         }

         GameCore.showDialog(ConfirmPrompt.dialog);
      } catch (Exception e) {
         ;
      }
   }
}
