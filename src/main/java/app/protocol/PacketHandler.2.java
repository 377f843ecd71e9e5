package app.protocol;

import app.protocol.com.silvershield.onepiece.GameMidlet;

public final class PacketHandler extends BaseCanvas {

    public PacketReader input = null;
    public short uid = 0;
    private static short targetPlayerId;
    public static int targetPlayerHp;

    public final void loadItems(PacketReader data) {
        try {
            byte type = data.stream().readByte();
            String title = data.stream().readUTF();
            byte category = data.stream().readByte();
            short count = data.stream().readShort();
            ObjectList items = new ObjectList();
            Action item;
            if (category == 4 || category == 8) {
                for (int i = 0; i < count; i++) {
                    item = readItem(data, true, category);
                    if (item != null) {
                        if (item.price > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.price).append(" ").append(Constants.currencyName).toString(), (byte) 5);
                        } else if (item.altPrice > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.altPrice).append(" ").append(Constants.altCurrencyName).toString(), (byte) 5);
                        }
                        items.add(item);
                    }
                }
            } else if (category == 3) {
                for (int i = 0; i < count; i++) {
                    item = readUnitInfo(data);
                    byte feedback = data.stream().readByte();
                    int cost = data.stream().readInt();
                    if (item != null) {
                        item.price = cost;
                        item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.price).append(" ").append(feedback == 0 ? Constants.currencyName : Constants.altCurrencyName).toString(), (byte) 5);
                        items.add(item);
                    }
                }
            } else if (category == 7) {
                for (int i = 0; i < count; i++) {
                    item = readAbility(data, true);
                    if (item != null) {
                        if (item.price > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.price).append(" ").append(Constants.currencyName).toString(), (byte) 5);
                        } else {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.altPrice).append(" ").append(Constants.altCurrencyName).toString(), (byte) 5);
                        }
                        items.add(item);
                    }
                }
            } else if (category == 102) {
                for (int i = 0; i < count; i++) {
                    item = readSkillInfo(data);
                    item.price = data.stream().readInt();
                    item.altPrice = data.stream().readShort();
                    if (item != null) {
                        if (item.price > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.price).append(" ").append(Constants.currencyName).toString(), (byte) 5);
                        } else if (item.altPrice > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.altPrice).append(" ").append(Constants.altCurrencyName).toString(), (byte) 5);
                        } else {
                            boolean requirementsMet = false;
                            if (Game2.player.equippedIds != null) {
                                for (int idx = 0; idx < Game2.player.equippedIds.length; idx++) {
                                    if (idx == item.slot && item.equipId == Game2.player.equippedIds[idx]) {
                                        item.setInfo(Constants.equippedText, (byte) 4);
                                        item.status = 1;
                                        requirementsMet = true;
                                    }
                                }
                            }
                            if (!requirementsMet) {
                                item.setInfo(Constants.availableText, (byte) 1);
                                item.status = 1;
                            }
                        }
                        items.add(item);
                    }
                }
                Audio.instance().refresh();
            } else if (category == 103 || category == 108) {
                for (int i = 0; i < count; i++) {
                    short blockedType = Game2.player.equippedPrimary;
                    if (category == 108) {
                        blockedType = Game2.player.equippedSecondary;
                    }
                    item = readBuildingInfo(data, category);
                    if (item.templateId == 772) {
                        item.showDescription = true;
                        item.setDescription(Constants.specialItemText);
                    }
                    item.price = data.stream().readInt();
                    item.altPrice = data.stream().readShort();
                    if (item != null) {
                        if (item.price > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.price).append(" ").append(Constants.currencyName).toString(), (byte) 5);
                        } else if (item.altPrice > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.altPrice).append(" ").append(Constants.altCurrencyName).toString(), (byte) 5);
                        } else {
                            if (item.templateId == blockedType) {
                                item.setInfo(Constants.equippedText, (byte) 4);
                                item.status = 4;
                            } else {
                                item.setInfo(Constants.availableText, (byte) 1);
                                item.status = 1;
                            }
                        }
                        items.add(item);
                    }
                }
            } else if (category == 105) {
                for (int i = 0; i < count; i++) {
                    item = readCommandInfo(data);
                    item.price = data.stream().readInt();
                    item.altPrice = data.stream().readShort();
                    if (item != null) {
                        if (item.price > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.price).append(" ").append(Constants.currencyName).toString(), (byte) 5);
                        } else if (item.altPrice > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.altPrice).append(" ").append(Constants.altCurrencyName).toString(), (byte) 5);
                        } else {
                            if (item.price == -2) {
                                item.setInfo(Constants.unavailableText, (byte) 5);
                            } else if (item.price == -1) {
                                item.setInfo(Constants.lockedText, (byte) 6);
                                item.status = 6;
                            } else if (item.itemId == World.currentItemId && type != 114) {
                                item.setInfo(Constants.equippedText, (byte) 4);
                                item.status = 4;
                            } else {
                                item.setInfo(Constants.availableText, (byte) 1);
                                item.status = 1;
                            }
                        }
                        items.add(item);
                    }
                }
            } else if (category == 107) {
                for (int i = 0; i < count; i++) {
                    short first = data.stream().readShort();
                    short second = data.stream().readShort();
                    String note1 = data.stream().readUTF();
                    String note2 = data.stream().readUTF();
                    short note3 = data.stream().readShort();
                    item = new ChatLog2(first, second, note1, note2, note3);
                    if (item.price > 0) {
                        item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.price).append(" ").append(Constants.currencyName).toString(), (byte) 5);
                    } else if (item.altPrice > 0) {
                        item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.altPrice).append(" ").append(Constants.altCurrencyName).toString(), (byte) 5);
                    }
                    items.add(item);
                }
            } else if (category == 11) {
                for (int i = 0; i < count; i++) {
                    item = new Action();
                    item.itemId = data.stream().readShort();
                    item.kind = data.stream().readByte();
                    item.name = data.stream().readUTF();
                    item.templateId = data.stream().readShort();
                    String content = data.stream().readUTF();
                    item.showDescription = true;
                    item.setDescription(content);
                    items.add(item);
                }
            }
            Panel shopPage = null;
            Game.popup = new LoadingState(GameData.uiFont, (byte) 0);
            ObjectList states = new ObjectList();
            if (type == 110) {
                Game.popup.modal = true;
                Game.form = new Form(Constants.formTitle, World.formStyle, (byte) 4, GameData.uiFont);
                Game.form.build();
                states.add(Game.form);
            } else if (category != 107) {
                states.add(Game.header);
            } else {
                Game.popup.modal = true;
            }
            if (type == 99) {
                Game.header.setMode((byte) 2);
                Menu menu = new Menu(title, World.menuStyle, GameData.uiFont);
                new Label(Constants.menuTitleText, 2, menu);
                Menu.primaryOption = new Label(Constants.optionText, 4, menu);
                Menu.alternateOption = new Label(Constants.optionText, 11, menu);
                Menu.tradeOption = new Label(Constants.tradeText, 7, menu);
                Menu.detailOption = new Label(Constants.detailText, 9, menu);
                menu.closeItem = new Label(Constants.closeText, 10, menu);
                Menu.extraOption = new Label(Constants.extraText, 13, menu);
                states.add(menu);
            } else {
                Game.header.setMode((byte) 1);
                shopPage = new StorePage(title, items, type, GameData.uiFont);
                states.add(shopPage);
            }
            Game.popup.setPages(states);
            if (category != 107) {
                Game.popup.selectedPage = 1;
            } else {
                Game.popup.selectedPage = 0;
            }
            Game.popup.attachTo(Game.mainScreen);
            if (type == 99) {
                Game.popup.layoutMode = 0;
            } else {
                Game.popup.layoutMode = 1;
            }
            Game.popup.show();
            if (type == 101) {
                if (shopPage != null) {
                    shopPage.activate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadMenu(PacketReader data) {
        try {
            byte style = data.stream().readByte();
            short target = data.stream().readShort();
            byte menuType = data.stream().readByte();
            String title = data.stream().readUTF();
            byte count = data.stream().readByte();
            ObjectList labels = new ObjectList();
            for (int i = 0; i < count; i++) {
                Label label = new Label(data.stream().readUTF(), null);
                if (style == 1) {
                    byte action = data.stream().readByte();
                    byte appearance = data.stream().readByte();
                    if (style == 1) {
                        if (action >= 0) {
                            label.setIcon(BaseCanvas.iconSet, 1, action, 0);
                        }
                    }
                    label.setColor(BaseCanvas.colorOf(appearance));
                } else if (style == 3) {
                    short questId = data.stream().readShort();
                    byte questType;
                    if ((questType = data.stream().readByte()) == 7) {
                        Skill skill;
                        if ((skill = (Skill) Action.registry.get(new StringBuffer().append(questId).toString())) != null) {
                            label.setAction(new Action(questType, skill.templateId, (short) 0));
                        }
                    } else if (questType == 4) {
                        ChatLog2 log;
                        if ((log = ChatLog2.find(questId)) != null) {
                            if (log.available) {
                                label.setAction(new Action(questType, log.templateId, (short) 0));
                            }
                        }
                    }
                } else if (style == 4) {
                    short portraitIndex = data.stream().readShort();
                    label.setAction(new Action((byte) 104, portraitIndex, (short) 0));
                } else if (style == 5) {
                    short quest = data.stream().readShort();
                    label.setAction(new Action((byte) 100, (short) i, quest, (short) 0, (byte) 0, (byte) 0));
                } else if (style == 6) {
                    short avatar = data.stream().readShort();
                    byte questState = data.stream().readByte();
                    label.setAction(new Action((byte) 100, (short) i, avatar, (short) 0, (byte) 0, (byte) 0));
                    label.setColor(BaseCanvas.colorOf(questState));
                }
                labels.add(label);
            }
            if (style == 2) {
                Game.menuPanel.showList(labels, "", target, (byte) 2, false, 0, true);
                Game.menuPanel.menuType = menuType;
            } else {
                int style2 = 2;
                if (style == 1) {
                    style2 = 4;
                }
                Game.menuPanel.showMenu(labels, style2, menuType, target, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadQuests(PacketReader data) {
        try {
            ObjectList states = new ObjectList();
            byte mode;
            if ((mode = data.stream().readByte()) == 0) {
                byte count;
                count = data.stream().readByte();
                for (int i = 0; i < count; i++) {
                    states.add(readQuestType0(data));
                }
                count = data.stream().readByte();
                for (int i = 0; i < count; i++) {
                    states.add(readQuestType1(data));
                }
                count = data.stream().readByte();
                for (int i = 0; i < count; i++) {
                    states.add(readQuestType2(data));
                }
                World.quests = states;
            } else if (mode == 1) {
                byte status = data.stream().readByte();
                QuestEntry added = null;
                if (status == 0) {
                    added = readQuestType0(data);
                    if (added.state != 2) {
                        World.activeQuest = added;
                    }
                } else if (status == 1) {
                    added = readQuestType1(data);
                    if (Game2.guideStep == 14) {
                        Game2.advanceGuide(14, 1);
                    }
                } else if (status == 2) {
                    added = readQuestType2(data);
                    if (Game2.guideStep == 14) {
                        Game2.advanceGuide(14, 1);
                    }
                }
                QuestEntry prerequisite;
                if ((prerequisite = QuestEntry.find(added.previousId)) != null) {
                    World.quests.remove(prerequisite);
                }
                if (added != null) {
                    World.quests.add(added);
                }
            } else if (mode == 2) {
                short removeId = data.stream().readShort();
                QuestEntry toRemove;
                if ((toRemove = QuestEntry.find(removeId)) != null) {
                    World.quests.remove(toRemove);
                }
            } else if (mode == 5) {
                short doneId = data.stream().readShort();
                QuestEntry done;
                if ((done = QuestEntry.find(doneId)) != null) {
                    Game.closeDialogs();
                    Flags chatPage;
                    (chatPage = new Flags()).setQuest(done, true);
                    Game.showDialog(chatPage);
                }
            }
            for (int i = 0; i < Game2.actors.size(); i++) {
                Actor actor;
                if ((actor = (Actor) Game2.actors.get(i)).kind == 2) {
                    actor.refreshMarker();
                }
            }
            SyncFlags.hasOpenQuest = false;
            for (int i = 0; i < World.quests.size(); i++) {
                QuestEntry entry;
                if ((entry = (QuestEntry) World.quests.get(i)).kind == 0 || entry.kind == 2) {
                    SyncFlags.hasOpenQuest = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static QuestEntry readQuestType2(PacketReader data) {
        QuestEntry quest = null;
        try {
            short questId = data.stream().readShort();
            quest = new QuestEntry(questId);
            quest.kind = 2;
            quest.state = data.stream().readByte();
            // this byte is not used
            data.stream().readByte();
            quest.title = data.stream().readUTF();
            quest.giverId = data.stream().readShort();
            quest.targetId = data.stream().readShort();
            quest.summary = data.stream().readUTF();
            byte questCount = data.stream().readByte();
            Quest gateway = new Quest(questCount);
            quest.objectives.add(gateway);
            quest.hint = data.stream().readUTF();
            quest.reward = data.stream().readUTF();
            quest.details = data.stream().readUTF();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return quest;
    }

    private static QuestEntry readQuestType1(PacketReader data) {
        QuestEntry quest = null;
        try {
            short questId = data.stream().readShort();
            quest = new QuestEntry(questId);
            quest.kind = 1;
            quest.state = data.stream().readByte();
            // this byte is not used
            data.stream().readByte();
            quest.title = data.stream().readUTF();
            quest.giverId = data.stream().readShort();
            quest.details = data.stream().readUTF();
            quest.hint = data.stream().readUTF();
            byte questCount = data.stream().readByte();
            for (int i = 0; i < questCount; i++) {
                byte questType = data.stream().readByte();
                Quest questItem = new Quest(questType);
                if (questType == 2 || questType == 1) {
                    questItem.setTarget(data.stream().readShort(), data.stream().readShort(), data.stream().readShort());
                }
                quest.objectives.add(questItem);
            }
            quest.reward = data.stream().readUTF();
            quest.stepCount = data.stream().readShort();
            return quest;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return quest;
    }

    private static QuestEntry readQuestType0(PacketReader data) {
        QuestEntry quest = null;
        try {
            short questId = data.stream().readShort();
            quest = new QuestEntry(questId);
            quest.kind = 0;
            quest.state = data.stream().readByte();
            // this byte is not used
            data.stream().readByte();
            quest.title = data.stream().readUTF();
            quest.giverId = data.stream().readShort();
            quest.summary = data.stream().readUTF();
            byte questCount = data.stream().readByte();
            quest.hint = data.stream().readUTF();
            Quest questItem = new Quest(questCount);
            quest.objectives.add(questItem);
            quest.reward = data.stream().readUTF();
            quest.minLevel = data.stream().readShort();
            return quest;
        } catch (Exception ex) {
            ex.printStackTrace();
            return quest;
        }
    }

    public static void applyPlayerInfo(PacketReader data) {
        try {
            short playerId = data.stream().readShort();
            Actor actor;
            (actor = Actor.find(playerId, (byte) 2)).portraitId = data.stream().readShort();
            actor.subtitle = data.stream().readUTF();
            byte x = data.stream().readByte();
            byte y = data.stream().readByte();
            Game.miniMap.addMarker(actor.tileX, actor.tileY, x, y);
        } catch (Exception ex) {
            return;
        }
    }

    public static void updateMarkers(PacketReader data) {
        try {
            int prevMarkerSize = World.markers.size();
            byte action;
            if ((action = data.stream().readByte()) == 5) {
                World.markers.clear();
                byte count = data.stream().readByte();
                for (int i = 0; i < count; i++) {
                    short markerId = data.stream().readShort();
                    ChatEntry entry;
                    (entry = new ChatEntry(markerId)).setInfo(data.stream().readUTF(), data.stream().readShort(), data.stream().readByte(), data.stream().readByte());
                    World.markers.add(entry);
                }
                for (int i = 0; i < Game2.actors.size(); i++) {
                    Actor actor = (Actor) Game2.actors.get(i);
                    for (int i2 = 0; i2 < World.markers.size(); i2++) {
                        ChatEntry entry;
                        if ((entry = (ChatEntry) World.markers.get(i2)).actorId == actor.actorId && actor.kind == 0) {
                            entry.setPosition(actor.posX, actor.posY, actor.offsetY);
                        }
                    }
                }
            } else if (action == 1) {
                short entryId = data.stream().readShort();
                ChatEntry chatEntry;
                if ((chatEntry = ChatEntry.find(entryId, World.markers)) == null) {
                    chatEntry = new ChatEntry(entryId);
                    World.markers.add(chatEntry);
                }
                chatEntry.setInfo(data.stream().readUTF(), data.stream().readShort(), data.stream().readByte(), data.stream().readByte());
                for (int i = 0; i < Game2.actors.size(); i++) {
                    Actor actor = (Actor) Game2.actors.get(i);
                    if (entryId == actor.actorId && actor.kind == 0) {
                        chatEntry.setPosition(actor.posX, actor.posY, actor.offsetY);
                    }
                }
            } else if (action == 2) {
                short targetId = data.stream().readShort();
                ChatEntry toRemove;
                if ((toRemove = ChatEntry.find(targetId, World.markers)) != null) {
                    World.markers.remove(toRemove);
                }
            } else if (action == 3) {
                World.markers.clear();
            } else if (action == 0) {
                short anchorId = data.stream().readShort();
                ChatEntry.announce(anchorId, (byte) 1, data.stream().readUTF(), Constants.markerText, 0, 0);
            } else if (action == 7) {
                short markerStyle = data.stream().readShort();
                ChatEntry.announce(markerStyle, (byte) 5, data.stream().readUTF(), Constants.eventMarkerText, 0, 0);
            }
            if (World.markers.size() != prevMarkerSize && Game.currentScreen == Ui.instance()) {
                Ui.instance().refresh();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void receiveChat(PacketReader data) {
        try {
            Actor actor = null;
            short targetIdx = data.stream().readShort();
            byte type = data.stream().readByte();
            if ((actor = Actor.find((int) targetIdx, type)) == null) {
                return;
            }
            String raw = data.stream().readUTF();
            String text = GameMidlet.filterText(raw);
            actor.speech = text;
            if (actor.kind != 0) {
                return;
            }
            Game.chat.addMessage(Constants.nearbyChannel, "", new StringBuffer().append(actor.name).append(": ").append(text).toString(), (byte) 1, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void receiveChannelMessage(PacketReader data) {
        try {
            String channelName = data.stream().readUTF();
            String rawMsg = data.stream().readUTF();
            String msg = GameMidlet.filterText(rawMsg);
            if (msg != null && msg.trim().length() != 0) {
                if (channelName.compareTo(Constants.nearbyChannel) == 0) {
                    Game.chat.addMessage(channelName, new StringBuffer().append(Constants.nearbyPrefix).append(": ").toString(), msg, (byte) 1, false);
                } else if (channelName.compareTo(Constants.teamChannel) == 0) {
                    Game.chat.addMessage(channelName, "", msg, (byte) 1, false);
                } else if (channelName.compareTo(Constants.guildChannel) == 0) {
                    Game.chat.addMessage(channelName, "", msg, (byte) 1, false);
                } else if (channelName.compareTo(Constants.tradeChannel) == 0) {
                    Game.chat.addMessage(channelName, "", msg, (byte) 1, false);
                } else if (channelName.compareTo(Constants.partyChannel) == 0) {
                    Game.chat.addMessage(channelName, "", msg, (byte) 1, false);
                } else if (channelName.compareTo(Constants.systemChannel) == 0) {
                    Game.chat.addMessage(channelName, "", msg, (byte) 0, false);
                } else if (channelName.compareTo(Constants.noticeChannel) == 0) {
                    Game.chat.addMessage(channelName, "", msg, (byte) 0, false);
                } else {
                    Game.chat.addChannelMessage(channelName, new StringBuffer().append(channelName).append(": ").toString(), msg, (byte) 0, false);
                }
            }
        } catch (Exception ex) {
            return;
        }
    }
}
