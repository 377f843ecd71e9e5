package app.protocol;

import app.protocol.com.silvershield.onepiece.GameMidlet;

import java.io.IOException;

/**
 * Handlers for incoming server messages.
 */
public final class PacketHandler extends BaseCanvas {

    public PacketReader input = null;
    public short pendingId = 0;

    private short[][] idGroupsA = {
            {0xb4, 0xb5, 0xb6},
            {0xb7, 0xb8, 0xb9},
            {0xba, 0xbb, 0xbc},
            {0xbd, 0xbe, 0xbf},
            {0xc0, 0xc1, 0xc2}
    };

    private short[][] idGroupsB = {
            {0xd4, 0xd5, 0xd6},
            {0xd7, 0xd8, 0xd9},
            {0xda, 0xdb, 0xdc},
            {0xdd, 0xde, 0xdf},
            {0xe0, 0xe1, 0xe2}
    };

    // ---- Resource loading handler ----
    public static void onLoadResources(PacketReader input) {
        try {
            byte status = input.stream().readByte();
            if (status == 0) {
                byte archiveCount = input.stream().readByte();
                LoadState.setState((byte) 0);
                items = new ItemUtil[archiveCount];
                for (int i = 0; i < archiveCount; i++) {
                    byte[] buf = readSizedBlock(input);
                    items[i] = ItemUtil.fromBytes(buf);
                }
                LoadState.total = input.stream().readInt();
                LoadState.label = Game.defaultLabel;
                World.stateCode = -1;
                LoadState.index = 0;
            } else if (status == 1) {
                items = null;
                ChatLog.show(Constants.loadRefusedText, Flags3.colorRed);
                World.stateCode = -1;
                LoadState.setState((byte) 1);
            } else if (status == 2) {
                items = null;
                ChatLog.show(Constants.loadCancelledText, Flags3.colorRed);
                World.stateCode = -1;
                LoadState.setState((byte) 2);
            } else if (status == 3) {
                byte archiveCount = input.stream().readByte();
                Game2.player.reconnectFlag = 1;
                items = new ItemUtil[archiveCount];
                for (int i = 0; i < archiveCount; i++) {
                    byte[] buf = readSizedBlock(input);
                    items[i] = ItemUtil.fromBytes(buf);
                }
                LoadState.total = input.stream().readInt();
                LoadState.label = Game.defaultLabel;
                World.stateCode = -1;
                LoadState.index = 0;
            } else if (status == 5) {
                items = null;
                ChatLog.show(Constants.switchRefusedText, Flags3.colorRed);
                World.stateCode = -1;
                Connection.setState((byte) 3);
            } else if (status == 4) {
                items = null;
                ChatLog.show(Constants.switchCancelledText, Flags3.colorRed);
                World.stateCode = -1;
                Connection.setState((byte) 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static byte[] readSizedBlock(PacketReader input) throws IOException {
        int size = input.stream().readInt();
        if (size < 0 || size > input.stream().available()) {
            throw new IOException("Invalid block size: " + size);
        }
        byte[] buf = new byte[size];
        input.stream().read(buf);
        return buf;
    }

    // ---- Player info handler ----
    public static void onPlayerInfo(PacketReader input) {
        try {
            byte type = input.stream().readByte();
            if (type == 0 || type == 2) {
                short serverId = input.stream().readShort();
                String serverName = input.stream().readUTF();
                ChatLog.channelA.setId(serverId);
                ChatLog.channelA.name = serverName;
                ChatLog.channelA.kind = type;
            } else if (type == 1) {
                ChatLog.timeA = input.stream().readInt();
                ChatLog.timeB = input.stream().readInt();
            } else if (type == 3) {
                short id = input.stream().readShort();
                String name = input.stream().readUTF();
                ChatLog.channelB.setId(id);
                ChatLog.channelB.name = name;
                ChatLog.channelB.kind = type;
            } else if (type == 4) {
                ChatLog.channelA.kind = type;
                short id = input.stream().readShort();
                byte unlockCount = input.stream().readByte();
                byte unlockMax = input.stream().readByte();
                ChatLog.channelA.setId(id);
                ChatLog.channelA.unlockCount = unlockCount;
                ChatLog.channelA.unlockMax = unlockMax;
            } else if (type == 5) {
                // Older clients fall back to kind 4
                if (Config.version >= 300) {
                    Game2.versionFeatures = true;
                    ChatLog.channelA.kind = type;
                } else {
                    ChatLog.channelA.kind = 4;
                }
                short id = input.stream().readShort();
                byte unlockCount = input.stream().readByte();
                byte unlockMax = input.stream().readByte();
                ChatLog.channelA.setId(id);
                ChatLog.channelA.unlockCount = unlockCount;
                ChatLog.channelA.unlockMax = unlockMax;
                ChatLog.flagT = input.stream().readByte();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- Time sync handler ----
    public static void onTimeSync(PacketReader input) {
        try {
            World.worldTimeA = input.stream().readShort();
            World.worldTimeB = input.stream().readShort();
            World.refreshTime();
            World.worldTimeC = input.stream().readShort();
        } catch (Exception e) {
            // Silently ignore
        }
    }

    // ---- Player/social state handler ----
    public final void onPlayerState(PacketReader input) {
        try {
            byte command = input.stream().readByte();
            String name;
            ChatEntry entry;

            if (command == 0) {
                if (Game2.player.friend == null) {
                    Game2.player.friend = new Friend(input.stream().readShort(), input.stream().readUTF());
                } else {
                    Game2.player.friend.rankA = input.stream().readShort();
                    Game2.player.friend.name = input.stream().readUTF();
                }
            } else if (command == 1) {
                if (Game2.player.friend == null) {
                    Audio.instance().request((byte) 9, "", 0, (byte) 0);
                    return;
                }
                name = input.stream().readUTF();
                byte newStatus = input.stream().readByte();
                if ((entry = ChatSession.find(name)) != null) {
                    entry.kind = newStatus;
                    if (entry.name.compareTo(Game2.player.playerName) == 0) {
                        World.selectedIndex = newStatus;
                    }
                }
            } else if (command == 2) {
                if (Game2.player.friend == null) {
                    Audio.instance().request((byte) 9, "", 0, (byte) 0);
                    return;
                }
                Friend friend = Game2.player.friend;
                friend.idA = input.stream().readShort();
                friend.title = input.stream().readUTF();
                friend.classId = input.stream().readShort();
                friend.levelA = input.stream().readInt();
                friend.levelB = input.stream().readInt();
                friend.genderA = input.stream().readByte();
                friend.genderB = input.stream().readByte();
                friend.status = input.stream().readInt();
                friend.note = GameMidlet.filterText(input.stream().readUTF());

                if (World.chatState == 0) {
                    if (Game.chatSession == null) {
                        Game.chatSession = new ChatSession(Game2.player.friend);
                    }
                    Game.chatSession.show(Game.mainMenu);
                    World.chatState = 1;
                }
                Game2.player.friend.online = input.stream().readByte();
                Game2.player.friend.lastSeen = input.stream().readInt();
            } else if (command == 3) {
                if (Game2.player.friend == null) {
                    Audio.instance().request((byte) 9, "", 0, (byte) 0);
                    return;
                }
                byte count = input.stream().readByte();
                for (int i = 0; i < count; i++) {
                    readEntity(input);
                }
                ListTimer.ticks = 10;
            } else if (command == 4) {
                if (Game2.player.friend == null) {
                    Audio.instance().request((byte) 9, "", 0, (byte) 0);
                    return;
                }
                short hpAB = input.stream().readShort();
                short maxHp = input.stream().readShort();
                short[] hpArray = new short[5];
                for (int i = 0; i < hpArray.length; i++) {
                    hpArray[i] = input.stream().readShort();
                }
                Game2.player.friend.hpA = maxHp;
                Game2.player.friend.hpB = hpAB;
                Game2.player.friend.hpArray = hpArray;
            } else if (command == 5) {
                short target = input.stream().readShort();
                Actor actor = Actor.find(target, (byte) 0);
                if (actor != null) {
                    short rank = input.stream().readShort();
                    short ownerId = input.stream().readShort();
                    byte type = input.stream().readByte();
                    if (actor.friend == null) {
                        // Create new friend entry
                        actor.friend = new Friend(rank, ownerId, type);
                    } else {
                        actor.friend.rankA = rank;
                        actor.friend.idA = ownerId;
                        actor.friend.grade = type;
                    }
                    if (actor == Game2.player) {
                        World.selectedIndex = type;
                    }
                    byte flagsByte = input.stream().readByte();
                    actor.friend.flagsB = flagsByte;
                }
                if (actor != null && actor.unlocks != null) {
                    actor.unlocks.refresh();
                }
            } else if (command == 8) {
                if (Game2.player.friend != null && Game.chatSession != null) {
                    readChatEntry(input, 0);
                    Game.chatSession.show(Game.chatSession.messagePane);
                }
            } else if (command == 7) {
                ChatEntry.notify(input.stream().readInt(),
                        (byte) 6, input.stream().readUTF(),
                        Constants.notifyTitleText, 0, 0);
            } else if (command == 9) {
                if (Game2.player.friend != null && Game.chatSession != null) {
                    Game2.player.friend.messages.clear();
                    short count = input.stream().readShort();
                    for (int i = 0; i < count; i++) {
                        readChatEntry(input, 0);
                    }
                }
            } else if (command == 11) {
                if (Game2.player.friend != null && Game.chatSession != null) {
                    short msgId = input.stream().readShort();
                    ChatPane pane = Game.chatSession.messagePane;
                    boolean changed = false;

                    // Remove the run of lines with matching message ID
                    int lineIdx = 0;
                    while (lineIdx < pane.lines.size()) {
                        ChatLine line = (ChatLine) pane.lines.get(lineIdx);
                        if (line.id == msgId) {
                            pane.lines.remove(lineIdx);
                            lineIdx--;
                            changed = true;
                        } else if (changed) break;
                        lineIdx++;
                    }

                    // Recalculate content height
                    int totalHeight = pane.baseHeight;
                    if (pane.scroll != null) totalHeight -= pane.scroll.size;
                    pane.contentHeight = pane.lines.size() * Game.rowHeight - totalHeight;

                    if (pane.contentHeight > 0 && pane.contentHeight != pane.scrollBar.size) {
                        pane.scrollBar.size = pane.contentHeight;
                    }
                }
            } else if (command == 10) {
                short actorId = input.stream().readShort();
                Actor actor = Actor.find(actorId, (byte) 0);
                if (actor != null && actor.friend != null) {
                    actor.friend = null;
                }
                if (actor == Game2.player && Game.currentScreen == Game.chatSession) {
                    Game.mainMenu.close();
                    Game.chatSession = null;
                    World.chatState = -1;
                }
            } else if (command == 12) {
                if (Game2.player.friend != null && Game.chatSession != null) {
                    byte type = input.stream().readByte();
                    if (type == 0) {
                        readEntity(input);
                    } else if (type == 1) {
                        name = input.stream().readUTF();
                        ChatSession.removeEntry(name);
                    }
                    Game.chatSession.show(Game.chatSession.memberPane);
                }
            } else if (command == 13) {
                int newId = input.stream().readInt();
                Actor2.current.setValue(newId);
                int newToken = input.stream().readInt();
                entry = ChatSession.findById(Game2.player.playerId);
                if (entry != null) {
                    entry.hpLimit = newToken;
                }
            } else if (command == 14) {
                if (Game2.player.friend != null && Game.chatSession != null) {
                    String notes = input.stream().readUTF();
                    Game2.player.friend.note = notes;
                    Game.chatSession.inputLine.setText(notes, Game.chatSession.inputLine.width - 6);
                    Game.chatSession.show(Game.chatSession.inputLine);
                }
            } else if (command == 15) {
                short[] newIds = new short[5];
                for (int i = 0; i < 5; i++) {
                    newIds[i] = input.stream().readShort();
                }
                for (int gIdx = 0; gIdx < World.slots.length; gIdx++) {
                    Slot slot = World.slots[gIdx];
                    if (gIdx < newIds.length) {
                        slot.index = newIds[gIdx];
                    }
                }
            } else if (command == 16) {
                if (Game2.player.friend == null) return;
                Game2.player.friend.mood = input.stream().readByte();
                Game2.player.friend.levelA = input.stream().readInt();
            } else if (command == 17) {
                if (Game2.player.friend == null) return;
                Game2.player.friend.xpA = input.stream().readInt();
                Game2.player.friend.xpB = input.stream().readInt();
            } else if (command == 19) {
                handleList(input, World.commandList, (byte) 110);
            } else if (command == 20) {
                if (Game2.player.friend != null && Game.chatSession != null) {
                    Game.chatSession.partyPane.lines.clear();
                    while (input.stream().available() > 0) {
                        readChatEntry(input, 1);
                    }
                    Game.chatSession.show(Game.chatSession.partyPane);
                }
            } else if (command == 21) {
                String suffix = input.stream().readUTF();
                if (Game.currentScreen == Game.chatScreen) {
                    Game.mainMenu.close();
                }
                Game.showNotice(suffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- Entity read helper ----
    private static void readEntity(PacketReader input) {
        try {
            short entryId = input.stream().readShort();
            String name = input.stream().readUTF();
            ChatEntry entry = ChatSession.find(name);
            boolean isNewEntry = false;

            if (entry == null) {
                entry = new ChatEntry(entryId);
                isNewEntry = true;
            }

            entry.name = name;
            entry.iconId = input.stream().readShort();
            entry.kind = input.stream().readByte();
            entry.hpLimit = input.stream().readShort();
            entry.posX = input.stream().readShort();
            entry.levelY = input.stream().readShort();
            entry.posY = input.stream().readShort();
            entry.posZ = input.stream().readShort();
            entry.posW = input.stream().readShort();
            entry.count = input.stream().readByte();

            if (isNewEntry) {
                Game2.player.friend.members.add(entry);
            }

            if (name.compareTo(Game2.player.playerName) == 0) {
                World.selectedIndex = entry.kind;
            }

            if (Game.chatSession == null) return;
            Game.chatSession.memberPane.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- Chat entry read helper ----
    // paneIdx 0 fills the message pane, 1 the party pane.
    private static void readChatEntry(PacketReader input, int paneIdx) {
        try {
            byte type = input.stream().readByte();
            short idA = input.stream().readShort();
            short idB = input.stream().readShort();
            String sender = input.stream().readUTF();
            String message = input.stream().readUTF();
            long timestamp = input.stream().readLong() - Game.serverTimeOffset;

            if (paneIdx == 0) {
                MessagePane pane = Game.chatSession.messagePane;
                ChatEntry senderEntry = ChatSession.find(sender);
                String label = (senderEntry != null) ? ChatEntry.describe(senderEntry.kind) : "";

                if (type == -1) {
                    if (idB == Game2.player.playerId) {
                        pane.addMessage(idA, message, sender, label, (byte) 1, (byte) -1, idB, timestamp);
                    } else {
                        pane.addMessage(idA, message, sender, label, (byte) 0, (byte) -1, idB, timestamp);
                    }
                } else if (type == 1) {
                    pane.addMessage(idA, message, sender, "", (byte) 3, (byte) 1, idB, timestamp);
                } else if (type == -2) {
                    pane.addMessage(idA, message, sender, "", (byte) 2, (byte) -1, idB, timestamp);
                } else if (type == -3) {
                    pane.addMessage(idA, message, Constants.systemSenderText, sender, (byte) 3, (byte) -1, idB, timestamp);
                } else if (type == -4) {
                    pane.addMessage(idA, message, sender, label, (byte) 5, (byte) -1, idB, timestamp);
                }
            } else if (paneIdx == 1) {
                ChatPane pane = Game.chatSession.partyPane;
                ChatSession.find(sender);
                String header = sender;
                int itemType = 9;
                if (message.length() > 0) {
                    String[] lines = Flags3.font.wrap(header + "\n" + message, Game.fontInfo.width - 12);
                    ChatLine[] chatLines = ChatPane.toLines(lines, (byte) 0);
                    if (chatLines != null) {
                        for (int i = 0; i < chatLines.length; i++) {
                            if (i == 0) {
                                chatLines[0].lineCount = (byte) (chatLines.length + 1);
                                chatLines[0].style = itemType;
                            }
                            pane.lines.add(chatLines[i]);
                        }
                        ChatLine trailer = new ChatLine("", (byte) 0);
                        trailer.timestamp = timestamp;
                        trailer.finish();
                        pane.lines.add(trailer);
                    }
                    pane.layout();
                    if (pane.contentHeight > 0) {
                        pane.scrollTo(lines.length, (byte) 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- Quest handler ----
    public final void onChatRequest(PacketReader input) {
        try {
            byte command = input.stream().readByte();
            if (command != 0 && Quest.instance == null) {
                Quest.instance = new Quest((byte) 7);
            }

            if (command == 0) {
                Quest.instance = new Quest((byte) 7);
                Quest.instance.start(Game.mainMenu);
            } else if (command == 1) {
                byte slot = input.stream().readByte();
                short itemId = input.stream().readShort();
                Action action = Action.find((byte) 3, itemId, World.worldLevel);
                if (action != null && slot >= 0 && slot < Inventory.actions.length) {
                    if (slot == 0) {
                        PacketHandler.cachedFlag = itemId;
                    } else if (slot == 1) {
                        PacketHandler.altId = itemId;
                    }
                    Action copy = new Action((byte) 3, action.idA,
                            action.idB, (short) 1, action.flagsA, action.flagsB);
                    Inventory.actions[slot] = copy;
                }
            } else if (command == 3) {
                String questName = input.stream().readUTF();
                Quest.instance.title = questName;
                mode = input.stream().readByte();
                Quest.instance.stage = 1;
            } else if (command == 2) {
                Quest.instance.questId = input.stream().readShort();
                ObjectList list = new ObjectList();
                Label confirm = new Label(
                        new StringBuffer(String.valueOf(Quest.instance.questId)).toString(), 4, this);
                confirm.configure(BaseCanvas.inputStyle, 1, 1, 0);
                list.add(confirm);
                list.add(new Label(Constants.cancelText, 1, 0, this));
                Game.showDialog(
                        new StringBuffer(String.valueOf(Constants.confirmPrefixText))
                                .append(Quest.instance.questId)
                                .append(" ")
                                .append(Constants.confirmSuffixText)
                                .append("?")
                                .toString(),
                        list, false);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    // ---- Item update handler ----
    public static void onItemUpdate(PacketReader input) {
        try {
            byte command = input.stream().readByte();
            if (command == 0) {
                byte category = input.stream().readByte();
                int timer = input.stream().readInt();
                int timerB = input.stream().readInt();
                Ability ability = new Ability(category);
                ability.totalA = timer;
                ability.totalB = timerB;
                Game2.abilities.add(ability);
            } else if (command == 1) {
                byte category = input.stream().readByte();
                int timer = input.stream().readInt();
                int timerB = input.stream().readInt();
                for (int i = 0; i < Game2.abilities.size(); i++) {
                    Ability ability = (Ability) Game2.abilities.get(i);
                    if (ability.category == category) {
                        ability.progressA = timer;
                        ability.progressB = timerB;
                        return;
                    }
                }
            } else if (command == 2) {
                byte category = input.stream().readByte();
                int timerC = input.stream().readInt();
                for (int i = 0; i < Game2.abilities.size(); i++) {
                    Ability ability = (Ability) Game2.abilities.get(i);
                    if (ability.category == category) {
                        ability.setState((byte) 1);
                        ability.readyTime = timerC;
                        return;
                    }
                }
            } else if (command == 3) {
                byte category = input.stream().readByte();
                for (int i = 0; i < Game2.abilities.size(); i++) {
                    Ability ability = (Ability) Game2.abilities.get(i);
                    if (ability.category == category) {
                        ability.setState((byte) 3);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    // ---- Piece update handler ----
    public static void onPieceUpdate(PacketReader input) {
        try {
            byte command = input.stream().readByte();
            if (command == 0) {
                short itemId = input.stream().readShort();
                short hp = input.stream().readShort();
                short posX = input.stream().readShort();
                byte posY = input.stream().readByte();
                Actor actor = Actor.lookup(hp);
                if (actor == null) {
                    Game2.addPiece(new PieceSpawn(itemId, hp, posX, posY));
                } else {
                    actor.updatePiece(itemId, posX, posY);
                }
            } else if (command == 1) {
                input.stream().readShort();
                short actorId = input.stream().readShort();
                Actor actor = Actor.lookup(actorId);
                if (actor == null) return;
                actor.dead = true;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    // ---- Menu handler ----
    public static void onMenuUpdate(PacketReader input) {
        try {
            short timer = input.stream().readShort();
            String prompt = input.stream().readUTF();
            int length = input.stream().readByte();
            String[] options = new String[length];
            for (int i = 0; i < options.length; i++) {
                options[i] = input.stream().readUTF();
            }
            Game.menuResult = Game.createMenu(options, prompt, timer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- Tutorial start ----
    public static void onTutorialStart(PacketReader input) {
        try {
            byte variant = input.stream().readByte();
            Menus.titleLabel = new Label(Constants.tutorialCommandText, 3,
                    Game.parentCanvas);
            Menus.menu = new MenuBuilder();
            Menus.menu.setup(Constants.tutorialHeaderText, Constants.tutorialLabelText, (short) 0,
                    Menus.titleLabel, Constants.tutorialFooterText);
            if (variant == 1) {
                Menus.menu.addLine(Constants.tutorialExtraText);
            }
            Game.showMenu(Menus.menu);
        } catch (Exception e) {
            // ignore
        }
    }

    // ---- Static state ----
    public static boolean active;
    private static short cachedOffset;
    private int pendingCount = 0;
    private static short activeId;
    public static int count;
    public static short lastOwnerId;
    public static ItemUtil[] items;
    private static short cachedFlag;
    private static short altId;
    public static byte mode;
    public static int frameCounter;
}
