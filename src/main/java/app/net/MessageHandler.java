/*
 * Turns server messages into client screens and shared game state. dispatch wraps a raw payload in
 * a Packet and hands it to one reader chosen by command code. Each reader pulls fields from the
 * packet's input in a fixed order, so the order of read calls is the wire layout and must stay in
 * step with the sender. Readers return nothing; they write into static state such as Client panels
 * and windows, GameData's quest and effect lists and Game flags. Every public reader catches any
 * Exception, so a short or malformed payload stops handling partway without reaching the caller.
 */
package app.net;

import com.silvershield.onepiece.GameMidlet;

/**
 * readItemList, readNpcMenu and dispatch are instance methods and need an instance; the other
 * public readers are static and can be called directly.
 */
public final class MessageHandler extends BaseHandler {
    public Packet pendingPacket = null;
    public short pendingWorldId = 0;
    private static short sessionId;
    public static int counter;

    /**
     * Reads a header, then count entries whose layout depends on listType, and collects them into
     * an ObjectList with a status message on each. It then replaces Client.panel with a new panel
     * holding either a choice menu or a trade screen over that list, and opens it.
     */
    public final void readItemList(Packet packet) {
        try {
            // Header order on the wire: screen type byte, title string, list type byte, entry
            // count short.
            byte screenType = packet.getInput().readByte();
            String title = packet.getInput().readUTF();
            byte listType = packet.getInput().readByte();
            short count = packet.getInput().readShort();
            ObjectList list = new ObjectList();
            GameItem item, item2;
            // Types 4 and 8 share readItemEntry, which is passed the list type. A positive coin
            // amount wins over gems. For example, primaryAmount 50 yields youGot + " 50 " +
            // coinUnit with message kind 5. When both amounts are zero or less, no message is
            // added.
            if (listType == 4 || listType == 8) {
                for (short i = 0; i < count; ++i) {
                    item = readItemEntry(packet, true, listType);
                    if (item != null) {
                        if (item.primaryAmount > 0) {
                            item.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item.primaryAmount).append(" ").append(Strings.coinUnit).toString(), (byte) 5);
                        } else if (item.secondaryAmount > 0) {
                            item.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item.secondaryAmount).append(" ").append(Strings.gemUnit).toString(), (byte) 5);
                        }
                        list.add(item);
                    }
                }
            } else {
                // In type 3, a currency byte and an int amount follow each building. They are read
                // even when readBuilding returns null, so the next entry still starts at the right
                // byte. Currency 0 picks the coin unit and any other value picks the gem unit.
                if (listType == 3) {
                    for (short i = 0; i < count; ++i) {
                        item2 = readBuilding(packet);
                        byte currency = packet.getInput().readByte();
                        int amount = packet.getInput().readInt();
                        if (item2 != null) {
                            item2.primaryAmount = amount;
                            item2.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item2.primaryAmount).append(" ").append((currency == 0) ? Strings.coinUnit : Strings.gemUnit).toString(), (byte) 5);
                            list.add(item2);
                        }
                    }
                } else if (listType == 7) {
                    // Type 7 has no zero check on gems. Every non-null entry without positive
                    // coins gets a gem message, even when secondaryAmount is 0.
                    for (short i = 0; i < count; ++i) {
                        item = readSpellEffect(packet, true);
                        if (item != null) {
                            if (item.primaryAmount > 0) {
                                item.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item.primaryAmount).append(" ").append(Strings.coinUnit).toString(), (byte) 5);
                            } else {
                                item.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item.secondaryAmount).append(" ").append(Strings.gemUnit).toString(), (byte) 5);
                            }
                            list.add(item);
                        }
                    }
                } else {
                    // Each type 102 entry is followed by an int coin amount and a short gem
                    // amount. Entries with neither amount positive are marked as equipped or
                    // carried.
                    if (listType == 102) {
                        for (short i = 0; i < count; ++i) {
                            item2 = readNpcData(packet);
                            item2.primaryAmount = packet.getInput().readInt();
                            item2.secondaryAmount = packet.getInput().readShort();
                            if (item2 != null) {
                                if (item2.primaryAmount > 0) {
                                    item2.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item2.primaryAmount).append(" ").append(Strings.coinUnit).toString(), (byte) 5);
                                } else if (item2.secondaryAmount > 0) {
                                    item2.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item2.secondaryAmount).append(" ").append(Strings.gemUnit).toString(), (byte) 5);
                                } else {
                                    boolean equipped = false;
                                    if (Game.session.equipIds != null) {
                                        // A slot matches only when its position equals the entry's
                                        // index and the id stored there equals ownerId, so at most
                                        // one slot can match. Both equipped and carried set
                                        // msgType 1 here, unlike the other branches, which use 4
                                        // for equipped.
                                        for (int slot = 0; slot < Game.session.equipIds.length; ++slot) {
                                            if (slot == item2.index && item2.ownerId == Game.session.equipIds[slot]) {
                                                item2.addMessage(Strings.equippedText, (byte) 4);
                                                item2.msgType = 1;
                                                equipped = true;
                                            }
                                        }
                                    }
                                    if (!equipped) {
                                        item2.addMessage(Strings.carriedText, (byte) 1);
                                        item2.msgType = 1;
                                    }
                                }
                                list.add(item2);
                            }
                        }
                        // Runs once after all type 102 entries are read, not once per entry.
                        SoundPlayer.get().refresh();
                    } else {
                        // Types 103 and 108 go to the final else branch. 105, 107 and 11 have
                        // branches of their own. Any other list type reads no entries, and the
                        // panel is still built over an empty list.
                        if (listType != 103 && listType != 108) {
                            if (listType == 105) {
                                for (short i = 0; i < count; ++i) {
                                    item2 = readAnimationData(packet);
                                    item2.primaryAmount = packet.getInput().readInt();
                                    item2.secondaryAmount = packet.getInput().readShort();
                                    if (item2 != null) {
                                        if (item2.primaryAmount > 0) {
                                            item2.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item2.primaryAmount).append(" ").append(Strings.coinUnit).toString(), (byte) 5);
                                        } else if (item2.secondaryAmount > 0) {
                                            item2.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item2.secondaryAmount).append(" ").append(Strings.gemUnit).toString(), (byte) 5);
                                        } else if (item2.primaryAmount == -2) {
                                            item2.addMessage(Strings.noStackNotice, (byte) 5);
                                        } else if (item2.primaryAmount == -1) {
                                            item2.addMessage(Strings.fullText, (byte) 6);
                                            item2.msgType = 6;
                                        } else if (item2.typeId == GameData.specialType && screenType != 114) {
                                            item2.addMessage(Strings.equippedText, (byte) 4);
                                            item2.msgType = 4;
                                        } else {
                                            item2.addMessage(Strings.carriedText, (byte) 1);
                                            item2.msgType = 1;
                                        }
                                        list.add(item2);
                                    }
                                }
                            } else if (listType == 107) {
                                // Type 107 fields are read inline and passed straight to the
                                // ItemTemplate constructor. Any amount message depends on what
                                // that constructor sets, because no amounts are read from the
                                // packet here.
                                for (short i = 0; i < count; ++i) {
                                    short templateId = packet.getInput().readShort();
                                    short iconId = packet.getInput().readShort();
                                    String name = packet.getInput().readUTF();
                                    String info = packet.getInput().readUTF();
                                    short value = packet.getInput().readShort();
                                    item = new ItemTemplate(templateId, iconId, name, info, value);
                                    if (item.primaryAmount > 0) {
                                        item.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item.primaryAmount).append(" ").append(Strings.coinUnit).toString(), (byte) 5);
                                    } else if (item.secondaryAmount > 0) {
                                        item.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item.secondaryAmount).append(" ").append(Strings.gemUnit).toString(), (byte) 5);
                                    }
                                    list.add(item);
                                }
                            } else if (listType == 11) {
                                // Type 11 entries carry no amounts. Each one is built field by
                                // field, marked locked and named from the last string read.
                                for (short i = 0; i < count; ++i) {
                                    item2 = new GameItem();
                                    item2.typeId = packet.getInput().readShort();
                                    item2.category = packet.getInput().readByte();
                                    item2.description = packet.getInput().readUTF();
                                    item2.templateId = packet.getInput().readShort();
                                    String itemName = packet.getInput().readUTF();
                                    item2.locked = true;
                                    item2.setName(itemName);
                                    list.add(item2);
                                }
                            }
                        } else {
                            for (short i = 0; i < count; ++i) {
                                // List type 103 compares entries against the session's defaultId,
                                // and 108 compares them against altId.
                                short equippedId = Game.session.defaultId;
                                if (listType == 108) {
                                    equippedId = Game.session.altId;
                                }
                                item2 = readMapObject(packet, listType);
                                // Template 772 is locked and renamed before its amounts are read,
                                // so its amount messages still apply afterwards.
                                if (item2.templateId == 772) {
                                    item2.locked = true;
                                    item2.setName(Strings.unlockedText);
                                }
                                item2.primaryAmount = packet.getInput().readInt();
                                item2.secondaryAmount = packet.getInput().readShort();
                                if (item2 != null) {
                                    if (item2.primaryAmount > 0) {
                                        item2.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item2.primaryAmount).append(" ").append(Strings.coinUnit).toString(), (byte) 5);
                                    } else if (item2.secondaryAmount > 0) {
                                        item2.addMessage(new StringBuffer(String.valueOf(Strings.youGot)).append(" ").append(item2.secondaryAmount).append(" ").append(Strings.gemUnit).toString(), (byte) 5);
                                    } else if (item2.templateId == equippedId) {
                                        item2.addMessage(Strings.equippedText, (byte) 4);
                                        item2.msgType = 4;
                                    } else {
                                        item2.addMessage(Strings.carriedText, (byte) 1);
                                        item2.msgType = 1;
                                    }
                                    list.add(item2);
                                }
                            }
                        }
                    }
                }
            }
            GameScreen screen = null;
            // A fresh panel replaces whatever Client.panel held, and the screens list below
            // decides what it shows. Screen type 110 puts a loading popup first. List type 107
            // adds no first screen. Every other case puts the main screen first.
            Client.panel = new ScreenPanel(ScreenMode.DEFAULT, (byte) 0);
            final ObjectList panels = new ObjectList();
            if (screenType == 110) {
                Client.panel.visible = true;
                (Client.dialog = new PopupDialog(Strings.loadingText, GameData.iconSet, (byte) 4, ScreenMode.DEFAULT)).show();
                panels.add(Client.dialog);
            } else if (listType != 107) {
                panels.add(Client.mainScreen);
            } else {
                Client.panel.visible = true;
            }
            // Screen type 99 builds a fixed merchant-style choice menu and ignores the decoded
            // list. Every other screen type shows the list in a TradeScreen. The mode value passed
            // to the main screen differs between the two cases: 2 for the choice menu, 1 for the
            // trade screen.
            if (screenType == 99) {
                Client.mainScreen.setMode((byte) 2);
                final ChoiceScreen choiceScreen;
                final GameScreen choice = choiceScreen = new ChoiceScreen(title, GameData.frameSet, ScreenMode.DEFAULT);
                new MenuEntry(Strings.backLabel, 2, choice);
                // These are static fields on ChoiceScreen, so each type 99 message overwrites the
                // entries from the previous one. The talk and trade entries share a label but
                // carry different ids, 4 and 11.
                ChoiceScreen.talkEntry = new MenuEntry(Strings.menuLabel, 4, choice);
                ChoiceScreen.tradeEntry = new MenuEntry(Strings.menuLabel, 11, choice);
                ChoiceScreen.sellEntry = new MenuEntry(Strings.sellLabel, 7, choice);
                ChoiceScreen.buyEntry = new MenuEntry(Strings.buyLabel, 9, choice);
                choice.extraEntry = new MenuEntry(Strings.exitLabel, 10, choice);
                ChoiceScreen.repairEntry = new MenuEntry(Strings.repairLabel, 13, choice);
                panels.add(choiceScreen);
            } else {
                Client.mainScreen.setMode((byte) 1);
                screen = new TradeScreen(title, list, screenType, ScreenMode.DEFAULT);
                panels.add(screen);
            }
            Client.panel.setScreens(panels);
            // Index 1 selects the screen added second, the choice or trade screen. With list type
            // 107, index 0 is that same screen, unless screen type 110 put the popup first.
            if (listType != 107) {
                Client.panel.activeIndex = 1;
            } else {
                Client.panel.activeIndex = 0;
            }
            Client.panel.setLayout(Client.layout);
            if (screenType == 99) {
                Client.panel.layoutMode = 0;
            } else {
                Client.panel.layoutMode = 1;
            }
            Client.panel.open();
            // The screen variable is still null on the choice path, so only a trade screen opened
            // with screen type 101 is entered right away.
            if (screenType == 101 && screen != null) {
                screen.enter();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads a menu header, then entryCount entries. Each entry starts with its text, followed by
     * extra fields that depend on menuType. Type 2 entries carry no extra fields and go to the
     * shop list. All other types open a menu with style 4 for type 1 and style 2 otherwise.
     */
    public final void readNpcMenu(Packet packet) {
        try {
            final byte menuType = packet.getInput().readByte();
            final short npcId = packet.getInput().readShort();
            final byte menuId = packet.getInput().readByte();
            final String title = packet.getInput().readUTF();
            final byte entryCount = packet.getInput().readByte();
            final ObjectList list = new ObjectList();
            // The count is a signed byte, so a value of 128 or more reads as negative and produces
            // no entries.
            for (byte index = 0; index < entryCount; ++index) {
                final MenuEntry equipMenuEntry = new MenuEntry(packet.getInput().readUTF(), null);
                if (menuType == 1) {
                    final byte tagIndex = packet.getInput().readByte();
                    final byte labelId = packet.getInput().readByte();
                    final MenuEntry equipMenuEntry2 = equipMenuEntry;
                    final byte tag = tagIndex;
                    // A negative tag byte means the entry gets no icon, but the label byte is
                    // still read and applied.
                    if (menuType == 1 && tag >= 0) {
                        equipMenuEntry2.setTag(BaseHandler.menuIcons, 1, tag, 0);
                    }
                    equipMenuEntry.setLabel(BaseHandler.decodeTag(labelId));
                } else if (menuType == 3) {
                    final short itemId = packet.getInput().readShort();
                    final byte itemType;
                    // Item type 7 looks up the registry by the decimal text of the id, so id 42
                    // becomes the key "42". Type 4 adds only templates that exist and are usable.
                    // Any other item type consumes both fields and adds nothing.
                    if ((itemType = packet.getInput().readByte()) == 7) {
                        GameItem item = null;
                        if ((item = (ItemRef) GameItem.registry.get(new StringBuffer().append(itemId).toString())) != null) {
                            equipMenuEntry.addItem(new GameItem(itemType, item.itemId, (short) 0));
                        }
                    } else if (itemType == 4) {
                        final ItemTemplate template;
                        if ((template = ItemTemplate.find(itemId)) != null && template.usable) {
                            equipMenuEntry.addItem(new GameItem(itemType, template.templateId, (short) 0));
                        }
                    }
                } else if (menuType == 4) {
                    final short itemId = packet.getInput().readShort();
                    equipMenuEntry.addItem(new GameItem((byte) 104, itemId, (short) 0));
                } else if (menuType == 5) {
                    final short itemId = packet.getInput().readShort();
                    // Types 5 and 6 pass the entry's position in the list as the second
                    // constructor argument. Type 6 also reads a label byte after the item id.
                    equipMenuEntry.addItem(new GameItem((byte) 100, (short) index, itemId, (short) 0, (byte) 0, (byte) 0));
                } else if (menuType == 6) {
                    final short itemId = packet.getInput().readShort();
                    final byte labelId = packet.getInput().readByte();
                    equipMenuEntry.addItem(new GameItem((byte) 100, (short) index, itemId, (short) 0, (byte) 0, (byte) 0));
                    equipMenuEntry.setLabel(BaseHandler.decodeTag(labelId));
                }
                list.add(equipMenuEntry);
            }
            if (menuType == 2) {
                Client.shopWindow.showList(list, "", npcId, (byte) 2, false, 0, true);
                Client.shopWindow.menuType = menuId;
            } else {
                int style = 2;
                if (menuType == 1) {
                    style = 4;
                }
                Client.shopWindow.showMenu(list, style, menuId, npcId, title);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Action 0 replaces the whole quest list. Action 1 inserts or replaces one quest. Action 2
     * removes one by id. Action 5 opens one quest's detail screen. After any action, type 2 actors
     * have their animation reset and QuestState.hasActive is recomputed from the current list.
     */
    public final void readQuestUpdate(Packet packet) {
        try {
            final ObjectList list = new ObjectList();
            final byte action;
            if ((action = packet.getInput().readByte()) == 0) {
                // The three groups arrive in a fixed order, type 0, then 1, then 2, each with its
                // own byte count. The new list replaces GameData.questList only after all three
                // are read.
                for (byte count = packet.getInput().readByte(), i = 0; i < count; ++i) {
                    list.add(readQuestType0(packet));
                }
                for (byte count = packet.getInput().readByte(), i = 0; i < count; ++i) {
                    list.add(readQuestType1(packet));
                }
                for (byte count = packet.getInput().readByte(), i = 0; i < count; ++i) {
                    list.add(readQuestType2(packet));
                }
                GameData.questList = list;
            } else if (action == 1) {
                final byte questType = packet.getInput().readByte();
                Quest quest = null;
                if (questType == 0) {
                    // Type 0 quests of kind 2 are still stored, but they do not become the active
                    // quest.
                    if ((quest = readQuestType0(packet)).kind != 2) {
                        GameData.activeQuest = quest;
                    }
                } else if (questType == 1) {
                    quest = readQuestType1(packet);
                    // Type 1 and type 2 updates set flag 14 only while screen 14 is showing.
                    if (Game.screenId == 14) {
                        Game.setFlag(14, 1);
                    }
                } else if (questType == 2) {
                    quest = readQuestType2(packet);
                    if (Game.screenId == 14) {
                        Game.setFlag(14, 1);
                    }
                }
                final Quest existing;
                // The old quest with the same id is removed before the new one is added, so
                // repeated updates keep one entry per id rather than stacking duplicates.
                if (quest != null && (existing = Quest.find(quest.id)) != null) {
                    GameData.questList.remove(existing);
                }
                if (quest != null) {
                    GameData.questList.add(quest);
                }
            } else if (action == 2) {
                final short questId;
                final Quest removed;
                if ((removed = Quest.find(questId = packet.getInput().readShort())) != null) {
                    GameData.questList.remove(removed);
                }
            } else if (action == 5) {
                final short questId;
                final Quest shown;
                if ((shown = Quest.find(questId = packet.getInput().readShort())) != null) {
                    // The current screen is closed before the detail screen opens. A quest id that
                    // matches nothing changes no screen.
                    Client.closeScreen();
                    final QuestDetail detail;
                    (detail = new QuestDetail()).show(shown, true);
                    Client.openScreen(detail);
                }
            }
            for (int i = 0; i < Game.playerList.size(); ++i) {
                final Actor actor;
                if ((actor = (Actor) Game.playerList.get(i)).type == 2) {
                    actor.resetAnimation();
                }
            }
            // The flag is true only if some quest has type 0 or 2. A list holding only type 1
            // quests leaves it false.
            QuestState.hasActive = false;
            for (int j = 0; j < GameData.questList.size(); ++j) {
                final Quest quest;
                if ((quest = (Quest) GameData.questList.get(j)).questType == 0 || quest.questType == 2) {
                    QuestState.hasActive = true;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads a type 2 quest: id, kind, a discarded byte, title, minimum level, rank, description,
     * one step type, objective, hint and giver. If a read fails, the partly filled quest is
     * returned, or null if the id itself could not be read.
     */
    private static Quest readQuestType2(final Packet packet) {
        Quest quest = null;
        try {
            final short questId = packet.getInput().readShort();
            (quest = new Quest(questId)).questType = 2;
            quest.kind = packet.getInput().readByte();
            // The byte is read only to keep later fields aligned.
            packet.getInput().readByte();
            quest.title = packet.getInput().readUTF();
            quest.minLevel = packet.getInput().readShort();
            quest.rank = packet.getInput().readShort();
            quest.description = packet.getInput().readUTF();
            final byte stepType = packet.getInput().readByte();
            final QuestStep questStep = new QuestStep(stepType);
            quest.steps.add(questStep);
            quest.objective = packet.getInput().readUTF();
            quest.hint = packet.getInput().readUTF();
            quest.giver = packet.getInput().readUTF();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return quest;
    }

    /**
     * Reads a type 1 quest: id, kind, a discarded byte, title, minimum level, giver, objective,
     * then a byte-counted list of steps, a hint and a gold reward. Like the other quest readers,
     * it returns whatever was filled in before any failure.
     */
    private static Quest readQuestType1(final Packet packet) {
        Quest quest = null;
        try {
            final short questId = packet.getInput().readShort();
            (quest = new Quest(questId)).questType = 1;
            quest.kind = packet.getInput().readByte();
            packet.getInput().readByte();
            quest.title = packet.getInput().readUTF();
            quest.minLevel = packet.getInput().readShort();
            quest.giver = packet.getInput().readUTF();
            quest.objective = packet.getInput().readUTF();
            // Steps of other types consume only their type byte. The point-bearing ones consume
            // three more shorts.
            final byte stepCount = packet.getInput().readByte();
            for (int i = 0; i < stepCount; ++i) {
                final byte stepType = packet.getInput().readByte();
                final QuestStep questStep = new QuestStep(stepType);
                // steps of type 1 and 2 carry a point
                if (stepType == 2 || stepType == 1) {
                    questStep.addPoint(packet.getInput().readShort(), packet.getInput().readShort(), packet.getInput().readShort());
                }
                quest.steps.add(questStep);
            }
            quest.hint = packet.getInput().readUTF();
            quest.rewardGold = packet.getInput().readShort();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return quest;
    }

    /**
     * Reads a type 0 quest: id, kind, a discarded byte, title, minimum level, description, one
     * step type, objective, hint and an experience reward. The step type is read before the
     * objective because that is the wire order, and the step is built from it afterwards.
     */
    private static Quest readQuestType0(final Packet packet) {
        Quest quest = null;
        try {
            final short questId = packet.getInput().readShort();
            (quest = new Quest(questId)).questType = 0;
            quest.kind = packet.getInput().readByte();
            packet.getInput().readByte();
            quest.title = packet.getInput().readUTF();
            quest.minLevel = packet.getInput().readShort();
            quest.description = packet.getInput().readUTF();
            final byte stepType = packet.getInput().readByte();
            quest.objective = packet.getInput().readUTF();
            final QuestStep questStep = new QuestStep(stepType);
            quest.steps.add(questStep);
            quest.hint = packet.getInput().readUTF();
            quest.rewardXp = packet.getInput().readShort();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return quest;
    }

    /**
     * Updates a type 2 actor's speed and title text, then reads two marker bytes that are passed
     * with the actor's map coordinates to the map panel. Any exception, including a failed lookup,
     * is swallowed without any output.
     */
    public static void readMobState(Packet packet) {
        try {
            final short actorId;
            final Actor actor;
            (actor = Actor.findActor(actorId = packet.getInput().readShort(), (byte) 2)).speed = packet.getInput().readShort();
            actor.titleText = packet.getInput().readUTF();
            final byte markerX = packet.getInput().readByte();
            final byte markerY = packet.getInput().readByte();

            Client.mapPanel.showPosition(actor.mapX, actor.mapY, markerX, markerY);
        } catch (Exception ex) {
        }
    }

    /**
     * Action 5 rebuilds the effect list, 1 inserts or updates one effect, 2 removes one, 3 clears
     * all, and 0 and 7 show a one-off message. The menu is refreshed only when the effect count
     * changed and the menu is the current screen. For example, 3 effects becoming 4 triggers a
     * refresh, but updating an existing effect leaves the count at 3 and does not.
     */
    public static void readSpawnUpdate(Packet packet) {
        try {
            final int oldSize = GameData.effects.size();
            final byte action;
            if ((action = packet.getInput().readByte()) == 5) {
                GameData.effects.clear();
                final byte count = packet.getInput().readByte();
                for (int i = 0; i < count; ++i) {
                    final short effectId = packet.getInput().readShort();
                    final Effect effect;
                    (effect = new Effect(effectId)).setData(packet.getInput().readUTF(), packet.getInput().readShort(), packet.getInput().readByte(), packet.getInput().readByte());
                    GameData.effects.add(effect);
                }
                // After the rebuild, each effect owned by a type 0 actor is placed at that actor's
                // position. This checks every player against every effect.
                for (int j = 0; j < Game.playerList.size(); ++j) {
                    final Actor actor = (Actor) Game.playerList.get(j);
                    for (int k = 0; k < GameData.effects.size(); ++k) {
                        final Effect effect;
                        if ((effect = (Effect) GameData.effects.get(k)).ownerId == actor.id && actor.type == 0) {
                            effect.setPosition(actor.x, actor.y, actor.posZ);
                        }
                    }
                }
            } else if (action == 1) {
                final short effectId;
                Effect effect;
                if ((effect = Effect.find(effectId = packet.getInput().readShort(), GameData.effects)) == null) {
                    effect = new Effect(effectId);
                    GameData.effects.add(effect);
                }
                effect.setData(packet.getInput().readUTF(), packet.getInput().readShort(), packet.getInput().readByte(), packet.getInput().readByte());
                for (int l = 0; l < Game.playerList.size(); ++l) {
                    final Actor actor = (Actor) Game.playerList.get(l);
                    // On a single update, the effect is placed at a type 0 actor whose id equals
                    // the effect id, not its ownerId.
                    if (effectId == actor.id && actor.type == 0) {
                        effect.setPosition(actor.x, actor.y, actor.posZ);
                    }
                }
            } else if (action == 2) {
                final short effectId;
                final Effect found;
                if ((found = Effect.find(effectId = packet.getInput().readShort(), GameData.effects)) != null) {
                    GameData.effects.remove(found);
                }
            } else if (action == 3) {
                GameData.effects.clear();
            } else if (action == 0) {
                // Action 0 shows the text with kind 1 on the system channel, and action 7 with
                // kind 5 on the server channel. Neither changes the effect list, so neither
                // triggers a refresh.
                Effect.show(packet.getInput().readShort(), (byte) 1, packet.getInput().readUTF(), Strings.systemChannel, 0, 0);
            } else if (action == 7) {
                Effect.show(packet.getInput().readShort(), (byte) 5, packet.getInput().readUTF(), Strings.serverChannel, 0, 0);
            }
            if (GameData.effects.size() == oldSize || Client.currentScreen != MenuManager.getInstance()) {
                return;
            }
            MenuManager.getInstance().refresh();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the speaker by id and type. An unknown speaker returns before the text is read, and
     * since nothing else follows in the packet, no stream alignment is lost.
     */
    public static void readChatMessage(Packet packet) {
        try {
            final Actor actor;
            if ((actor = Actor.findActor(packet.getInput().readShort(), packet.getInput().readByte())) == null) {
                return;
            }
            final String text = GameMidlet.filterText(packet.getInput().readUTF());
            // Every found actor keeps the filtered text as its chat text. Only type 0 actors also
            // get a "name: text" line in the chat log.
            actor.chatText = text;
            if (actor.type != 0) {
                return;
            }
            Client.chat.addLine(Strings.say, "", new StringBuffer(String.valueOf(actor.name)).append(": ").append(text).toString(), (byte) 1, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads a channel name and a text. Text that is null or blank after filtering is dropped.
     * Known channels are matched by exact string equality, and the level byte passed on is 1 for
     * most channels and 0 for the local and private channels.
     */
    public static void readSystemMessage(Packet packet) {
        try {
            final String channel = packet.getInput().readUTF();
            final String text;
            if ((text = GameMidlet.filterText(packet.getInput().readUTF())) == null || text.trim().length() == 0) {
                return;
            }
            if (channel.compareTo(Strings.say) == 0) {
                // On the say channel, the line gets the whisper tag followed by ": " as its
                // prefix.
                Client.chat.addLine(channel, new StringBuffer(String.valueOf(Strings.whisperTag)).append(":").append(" ").toString(), text, (byte) 1, false);
            } else if (channel.compareTo(Strings.shoutChannel) == 0) {
                Client.chat.addLine(channel, "", text, (byte) 1, false);
            } else if (channel.compareTo(Strings.groupChannel) == 0) {
                Client.chat.addLine(channel, "", text, (byte) 1, false);
            } else if (channel.compareTo(Strings.guildChannel) == 0) {
                Client.chat.addLine(channel, "", text, (byte) 1, false);
            } else if (channel.compareTo(Strings.tradeChannel) == 0) {
                Client.chat.addLine(channel, "", text, (byte) 1, false);
            } else if (channel.compareTo(Strings.localChannel) == 0) {
                Client.chat.addLine(channel, "", text, (byte) 0, false);
            } else if (channel.compareTo(Strings.privateChannel) == 0) {
                Client.chat.addLine(channel, "", text, (byte) 0, false);
            } else {
                // Any channel not matched above goes through addChannelLine, with the channel's
                // own name followed by ": " as the prefix.
                Client.chat.addChannelLine(channel, new StringBuffer(String.valueOf(channel)).append(":").append(" ").toString(), text, (byte) 0, false);
            }
        } catch (Exception ex) {
        }
    }

    /** Hands on the 2000s frames that follow PacketHandler's. */
    public final void dispatch(int command, byte[] payload) {
        // This method has no catch, so a failure while building the Packet reaches the caller.
        // Each reader catches its own exceptions. Codes 2069 to 2075 map one-to-one onto the
        // readers, and any other code is passed to GameMidlet.unknown.
        Packet packet = new Packet(payload);
        switch (command) {
            case 2069: readItemList(packet); break;
            case 2070: readNpcMenu(packet); break;
            case 2071: readQuestUpdate(packet); break;
            case 2072: readMobState(packet); break;
            case 2073: readSpawnUpdate(packet); break;
            case 2074: readChatMessage(packet); break;
            case 2075: readSystemMessage(packet); break;
            default: GameMidlet.unknown(command);
        }
    }
}
