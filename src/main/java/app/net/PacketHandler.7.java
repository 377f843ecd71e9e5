package app.net;

import app.net.com.silvershield.onepiece.GameMidlet;

import java.io.EOFException;

public final class PacketHandler extends BasePacketHandler {
    private short[][] animationFrames = {{180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}};
    private short[][] skillIconIds = {{212, 213, 214}, {215, 216, 217}, {218, 219, 220}, {221, 222, 223}, {224, 225, 226}};
    public Packet pendingPacket = null;
    public short flag2 = 0;
    public static byte mode;
    public static boolean active;
    private static short lastSlot;
    private int counter2 = 0;
    private static short currentMapId;
    public static short dataVersion;
    public static GameFile[] slots;
    private static short pendingCode;
    private static short slotIdB;
    public static byte flagLevel;
    public static int counter;

    public static void loadGameData(final Packet pkt) {
        try {
            byte result;
            if ((result = pkt.getInput().readByte()) == 0) {
                byte count = pkt.getInput().readByte();
                SlotScreen.setState((byte) 0);
                slots = new GameFile[count];

                for (int i = 0; i < count; ++i) {
                    byte[] data = readBlock(pkt);
                    slots[i] = GameFile.fromBytes(data);
                }

                SlotScreen.totalCount = pkt.getInput().readInt();
                SlotScreen.startFrame = Client.frameCount;
                GameState.waitingRequest = -1;
                SlotScreen.selectedIndex = 0;
            } else if (result == 1) {
                slots = null;
                Chat.showMessage(Strings.loadFailed, Colors.messageStyle);
                GameState.waitingRequest = -1;
                SlotScreen.setState((byte) 1);
            } else if (result == 2) {
                slots = null;
                Chat.showMessage(Strings.loadRefused, Colors.messageStyle);
                GameState.waitingRequest = -1;
                SlotScreen.setState((byte) 2);
            } else if (result == 3) {
                byte count = pkt.getInput().readByte();
                Game.player.loadState = 1;
                slots = new GameFile[count];

                for (int i = 0; i < count; ++i) {
                    byte[] data = readBlock(pkt);
                    slots[i] = GameFile.fromBytes(data);
                }

                SlotScreen.totalCount = pkt.getInput().readInt();
                SlotScreen.startFrame = Client.frameCount;
                GameState.waitingRequest = -1;
                SlotScreen.selectedIndex = 0;
            } else if (result == 5) {
                slots = null;
                Chat.showMessage(Strings.transferFailed, Colors.messageStyle);
                GameState.waitingRequest = -1;
                TransferScreen.setState((byte) 3);
            } else if (result == 4) {
                slots = null;
                Chat.showMessage(Strings.transferRefused, Colors.messageStyle);
                GameState.waitingRequest = -1;
                TransferScreen.setState((byte) 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static byte[] readBlock(Packet pkt) throws Exception {
        int length = pkt.getInput().readInt();
        if (length < 0 || length > pkt.getInput().available()) {
            throw new EOFException();
        }
        byte[] data = new byte[length];
        pkt.getInput().read(data);
        return data;
    }

    public static void updateStatus(Packet pkt) {
        try {
            byte kind;
            if ((kind = pkt.getInput().readByte()) == 0 || kind == 2) {
                short id = pkt.getInput().readShort();
                String text = pkt.getInput().readUTF();
                Chat.primaryInfo.setId(id);
                Chat.primaryInfo.text = text;
                Chat.primaryInfo.kind = kind;
            } else if (kind == 1) {
                Chat.currentPoints = pkt.getInput().readInt();
                Chat.totalPoints = pkt.getInput().readInt();
            } else if (kind == 3) {
                short id = pkt.getInput().readShort();
                String text = pkt.getInput().readUTF();
                Chat.secondaryInfo.setId(id);
                Chat.secondaryInfo.text = text;
                Chat.secondaryInfo.kind = kind;
            } else if (kind == 4) {
                Chat.primaryInfo.kind = kind;
                short id = pkt.getInput().readShort();
                byte level = pkt.getInput().readByte();
                byte grade = pkt.getInput().readByte();
                Chat.primaryInfo.setId(id);
                Chat.primaryInfo.level = level;
                Chat.primaryInfo.grade = grade;
            } else if (kind == 5) {
                if (Version.number >= 300) {
                    Game.extendedMode = true;
                    Chat.primaryInfo.kind = kind;
                } else {
                    Chat.primaryInfo.kind = 4;
                }

                short id = pkt.getInput().readShort();
                byte level = pkt.getInput().readByte();
                byte grade = pkt.getInput().readByte();
                Chat.primaryInfo.setId(id);
                Chat.primaryInfo.level = level;
                Chat.primaryInfo.grade = grade;
                Chat.bonusLevel = pkt.getInput().readByte();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void applyTimers(Packet pkt) {
        try {
            GameState.timerValue = pkt.getInput().readShort();
            GameState.timerLimit = pkt.getInput().readShort();
            GameState.updateTimers();
            GameState.timerExtra = pkt.getInput().readShort();
        } catch (Exception e) {
        }
    }

    public final void handleClanUpdate(Packet pkt) {
        try {
            byte op;
            if ((op = pkt.getInput().readByte()) == 0) {
                if (Game.player.clan == null) {
                    short id = pkt.getInput().readShort();
                    String name = pkt.getInput().readUTF();
                    Game.player.clan = new Clan(id, name);
                } else {
                    Game.player.clan.id = pkt.getInput().readShort();
                    Game.player.clan.name = pkt.getInput().readUTF();
                }
            } else if (op == 1) {
                if (Game.player.clan == null) {
                    Sound.getInstance().play((byte) 9, "", 0, (byte) 0);
                } else {
                    String memberName = pkt.getInput().readUTF();
                    byte rank = pkt.getInput().readByte();
                    Effect member;
                    if ((member = ClanPanel.findMember(memberName)) != null) {
                        member.rank = rank;
                        if (member.name.compareTo(Game.player.name) == 0) {
                            GameState.clanRank = rank;
                        }
                    }
                }
            } else if (op == 2) {
                if (Game.player.clan == null) {
                    Sound.getInstance().play((byte) 9, "", 0, (byte) 0);
                } else {
                    Clan clan = Game.player.clan;
                    short iconId = pkt.getInput().readShort();
                    String leader = pkt.getInput().readUTF();
                    short level = pkt.getInput().readShort();
                    int points = pkt.getInput().readInt();
                    int maxPoints = pkt.getInput().readInt();
                    byte memberCount = pkt.getInput().readByte();
                    byte maxMembers = pkt.getInput().readByte();
                    int funds = pkt.getInput().readInt();
                    String notice = pkt.getInput().readUTF();
                    clan.iconId = iconId;
                    clan.leader = leader;
                    clan.level = level;
                    clan.points = points;
                    clan.maxPoints = maxPoints;
                    clan.memberCount = memberCount;
                    clan.maxMembers = maxMembers;
                    clan.funds = funds;
                    clan.notice = GameMidlet.formatText(notice);
                    if (GameState.clanPanelState == 0) {
                        if (Client.clanPanel == null) {
                            Client.clanPanel = new ClanPanel(Game.player.clan);
                        }

                        Client.clanPanel.open(Client.rootScreen);
                        GameState.clanPanelState = 1;
                    }

                    Game.player.clan.status = pkt.getInput().readByte();
                    Game.player.clan.reserve = pkt.getInput().readInt();
                }
            } else if (op == 3) {
                if (Game.player.clan == null) {
                    Sound.getInstance().play((byte) 9, "", 0, (byte) 0);
                } else {
                    byte count = pkt.getInput().readByte();

                    for (int i = 0; i < count; ++i) {
                        readClanMember(pkt);
                    }

                    ClanRefresh.delay = 10;
                }
            } else if (op == 4) {
                if (Game.player.clan == null) {
                    Sound.getInstance().play((byte) 9, "", 0, (byte) 0);
                } else {
                    short skillLevel = pkt.getInput().readShort();
                    short skillPoints = pkt.getInput().readShort();
                    short[] values = new short[5];

                    for (int i = 0; i < values.length; ++i) {
                        values[i] = pkt.getInput().readShort();
                    }

                    Game.player.clan.skillPoints = skillPoints;
                    Game.player.clan.skillLevel = skillLevel;
                    Game.player.clan.skillValues = values;
                }
            } else if (op == 5) {
                Actor actor;
                if ((actor = Actor.find(pkt.getInput().readShort(), (byte) 0)) != null) {
                    short clanId = pkt.getInput().readShort();
                    short iconId = pkt.getInput().readShort();
                    byte rank = pkt.getInput().readByte();
                    if (actor.clan == null) {
                        actor.clan = new Clan(clanId, iconId, rank);
                    } else {
                        actor.clan.id = clanId;
                        actor.clan.iconId = iconId;
                        actor.clan.rank = rank;
                    }

                    if (actor == Game.player) {
                        GameState.clanRank = rank;
                    }

                    actor.clan.titleId = pkt.getInput().readByte();
                }

                if (actor.clanLabel != null) {
                    actor.clanLabel.refresh();
                }
            } else if (op == 8) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    loadChatMessage(pkt, 0);
                    Client.clanPanel.selectTab(Client.clanPanel.chatTab);
                }
            } else if (op == 7) {
                Effect.showPopup(pkt.getInput().readInt(), (byte) 6, pkt.getInput().readUTF(), Strings.clanInvite, 0, 0);
            } else if (op == 9) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    Game.player.clan.messageList.clear();
                    short count = pkt.getInput().readShort();

                    for (int i = 0; i < count; ++i) {
                        loadChatMessage(pkt, 0);
                    }
                }
            } else if (op == 11) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    short messageId = pkt.getInput().readShort();
                    ChatView view = Client.clanPanel.chatTab;
                    // The lines of one message are consecutive, so stop after the first block
                    boolean removedAny = false;

                    for (int i = 0; i < view.lines.size(); ++i) {
                        ChatLine line;
                        if ((line = (ChatLine) view.lines.get(i)).messageId == messageId) {
                            view.lines.remove(i);
                            --i;
                            removedAny = true;
                        } else if (removedAny) {
                            break;
                        }
                    }

                    int visibleHeight = view.viewHeight;
                    if (view.header != null) {
                        visibleHeight -= view.header.height;
                    }

                    view.overflow = view.lines.size() * Client.lineHeight - visibleHeight;
                    if (view.overflow > 0 && view.overflow != view.scrollBar.max) {
                        view.scrollBar.max = view.overflow;
                    }
                }
            } else if (op == 10) {
                Actor actor;
                if ((actor = Actor.find(pkt.getInput().readShort(), (byte) 0)) != null && actor.clan != null) {
                    actor.clan = null;
                }

                if (actor == Game.player && Client.activePanel == Client.clanPanel) {
                    Client.rootScreen.close();
                    Client.clanPanel = null;
                    GameState.clanPanelState = -1;
                }
            } else if (op == 12) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    byte change;
                    if ((change = pkt.getInput().readByte()) == 0) {
                        readClanMember(pkt);
                    } else if (change == 1) {
                        String memberName = pkt.getInput().readUTF();
                        ClanPanel.removeMember(memberName);
                    }

                    Client.clanPanel.selectTab(Client.clanPanel.memberTab);
                }
            } else if (op == 13) {
                int gold = pkt.getInput().readInt();
                PlayerInfo.gold.set(gold);
                int contribution = pkt.getInput().readInt();
                Effect member;
                if ((member = ClanPanel.findMemberById(Game.player.id)) != null) {
                    member.contribution = contribution;
                }
            } else if (op == 14) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    String notice = pkt.getInput().readUTF();
                    Game.player.clan.notice = notice;
                    Client.clanPanel.noticeTab.setText(notice, Client.clanPanel.noticeTab.width - 6);
                    Client.clanPanel.selectTab(Client.clanPanel.noticeTab);
                }
            } else if (op == 15) {
                short[] values = new short[5];

                for (int i = 0; i < 5; ++i) {
                    values[i] = pkt.getInput().readShort();
                }

                for (int i = 0; i < GameState.clanSlots.length; ++i) {
                    ClanSlot slot = GameState.clanSlots[i];
                    if (i < values.length) {
                        slot.value = values[i];
                    }
                }
            } else if (op == 16) {
                if (Game.player.clan == null) {
                    return;
                }

                Game.player.clan.rankIndex = pkt.getInput().readByte();
                Game.player.clan.points = pkt.getInput().readInt();
            } else if (op == 17) {
                if (Game.player.clan == null) {
                    return;
                }

                Game.player.clan.currentScore = pkt.getInput().readInt();
                Game.player.clan.bestScore = pkt.getInput().readInt();
            } else if (op == 19) {
                fillOptions(pkt, GameState.optionList, (byte) 110);
            } else if (op == 20) {
                if (Game.player.clan != null && Client.clanPanel != null) {
                    Client.clanPanel.logTab.lines.clear();

                    while (pkt.getInput().available() > 0) {
                        loadChatMessage(pkt, 1);
                    }

                    Client.clanPanel.selectTab(Client.clanPanel.logTab);
                }
            } else if (op == 21) {
                String text = pkt.getInput().readUTF();
                if (Client.activePanel == Client.infoPanel) {
                    Client.rootScreen.close();
                }

                Client.showNotice(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void readClanMember(Packet pkt) {
        try {
            short id = pkt.getInput().readShort();
            String memberName = pkt.getInput().readUTF();
            Effect member = ClanPanel.findMember(memberName);
            boolean isNew = false;
            if (member == null) {
                member = new Effect(id);
                isNew = true;
            }

            short level = pkt.getInput().readShort();
            byte rank = pkt.getInput().readByte();
            short contribution = pkt.getInput().readShort();
            short jobId = pkt.getInput().readShort();
            short mapId = pkt.getInput().readShort();
            member.name = memberName;
            member.level = level;
            member.rank = rank;
            member.contribution = contribution;
            member.jobId = jobId;
            member.mapId = mapId;
            short posX = pkt.getInput().readShort();
            short posY = pkt.getInput().readShort();
            short zone = pkt.getInput().readShort();
            member.posX = posX;
            member.posY = posY;
            member.zone = zone;
            member.online = pkt.getInput().readByte();
            if (isNew) {
                Game.player.clan.memberList.add(member);
            }

            if (memberName.compareTo(Game.player.name) == 0) {
                GameState.clanRank = member.rank;
            }

            if (Client.clanPanel == null) {
                return;
            }

            Client.clanPanel.memberTab.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void loadChatMessage(final Packet pkt, final int widgetId) {
        try {
            final byte type = pkt.getInput().readByte();
            final short messageId = pkt.getInput().readShort();
            final short senderId = pkt.getInput().readShort();
            final String senderName = pkt.getInput().readUTF();
            final String message = pkt.getInput().readUTF();
            long millis = pkt.getInput().readLong() - Client.timeOffset;
            if (widgetId == 0) {
                MessageView view = Client.clanPanel.chatTab;
                Effect sender = ClanPanel.findMember(senderName);
                String rankName = "";
                if (sender != null) {
                    rankName = Effect.rankName(sender.rank);
                }
                if (type == -1) {
                    if (senderId == Game.player.id) {
                        view.addMessage(messageId, message, senderName, rankName, (byte) 1, (byte) (-1), senderId, millis);
                        return;
                    }
                    view.addMessage(messageId, message, senderName, rankName, (byte) 0, (byte) (-1), senderId, millis);
                    return;
                }
                if (type == 1) {
                    view.addMessage(messageId, message, senderName, "", (byte) 3, (byte) 1, senderId, millis);
                    return;
                }
                if (type == -2) {
                    view.addMessage(messageId, message, senderName, "", (byte) 2, (byte) (-1), senderId, millis);
                    return;
                }
                if (type == -3) {
                    view.addMessage(messageId, message, Strings.systemName, senderName, (byte) 3, (byte) (-1), senderId, millis);
                    return;
                }
                if (type == -4) {
                    view.addMessage(messageId, message, senderName, rankName, (byte) 5, (byte) (-1), senderId, millis);
                }
                return;
            }
            if (widgetId != 1) {
                return;
            }
            ChatView view = Client.clanPanel.logTab;
            ClanPanel.findMember(senderName);
            if (message.length() > 0) {
                final String text = new StringBuffer(String.valueOf(senderName)).append("\n").append(message).toString();
                final String[] formattedLines;
                final ChatLine[] lines;
                if ((lines = ChatView.toLines(formattedLines = Colors.textFont.wrap(text, Client.chatArea.width - 12), (byte) 0)) != null) {
                    for (int i = 0; i < lines.length; ++i) {
                        if (i == 0) {
                            lines[0].span = (byte) (lines.length + 1);
                            lines[0].color = 9;
                        }
                        view.lines.add(lines[i]);
                    }
                    final ChatLine stamp;
                    (stamp = new ChatLine("", (byte) 0)).time = millis;
                    stamp.updateText();
                    view.lines.add(stamp);
                }
                view.layout();
                if (view.overflow > 0) {
                    view.scrollBy(formattedLines.length, (byte) 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleTradeDialog(final Packet pkt) {
        try {
            byte lvl;
            if ((lvl = pkt.getInput().readByte()) != 0 && TradeWindow.current == null) {
                TradeWindow.current = new TradeWindow((byte) 7);
            }

            if (lvl == 0) {
                (TradeWindow.current = new TradeWindow((byte) 7)).open(Client.rootScreen);
            } else if (lvl == 1) {
                byte slot = pkt.getInput().readByte();
                short itemCode = pkt.getInput().readShort();
                Item found;
                if (slot >= 0 && slot < TradeSlots.items.length
                        && (found = Item.find((byte) 3, itemCode, GameState.inventory)) != null) {
                    if (slot == 0) {
                        pendingCode = itemCode;
                    } else if (slot == 1) {
                        slotIdB = itemCode;
                    }

                    Item copy = new Item((byte) 3, found.templateId, found.iconId, (short) 1, found.grade, found.options);
                    TradeSlots.items[slot] = copy;
                }
            } else if (lvl == 3) {
                String partner = pkt.getInput().readUTF();
                TradeWindow.current.partnerName = partner;
                flagLevel = pkt.getInput().readByte();
                TradeWindow.current.state = 1;
            } else if (lvl == 2) {
                TradeWindow.current.price = pkt.getInput().readShort();
                ObjectList options = new ObjectList();
                MenuEntry accept;
                (accept = new MenuEntry(new StringBuffer(String.valueOf(TradeWindow.current.price)).toString(), 4, this)).setIcon(BasePacketHandler.menuIcon, 1, 1, 0);
                options.add(accept);
                options.add(new MenuEntry(Strings.cancel, 1, 0, this));
                Client.showConfirm(new StringBuffer(String.valueOf(Strings.confirmPrefix)).append(TradeWindow.current.price).append(" ").append(Strings.confirmSuffix).append("?").toString(),
                        options, false);
            }

        } catch (Exception e) {
        }

    }

    public static void handleListUpdate2(final Packet pkt) {
        try {
            byte op;
            if ((op = pkt.getInput().readByte()) == 0) {
                byte type = pkt.getInput().readByte();
                int baseTime = pkt.getInput().readInt();
                int baseAmount = pkt.getInput().readInt();
                Buff buff;
                (buff = new Buff(type)).baseTime = baseTime;
                buff.baseAmount = baseAmount;
                Game.buffs.add(buff);
            } else if (op == 1) {
                byte type = pkt.getInput().readByte();
                int time = pkt.getInput().readInt();
                int amount = pkt.getInput().readInt();

                for (int i = 0; i < Game.buffs.size(); ++i) {
                    Buff buff;
                    if ((buff = (Buff) Game.buffs.get(i)).type == type) {
                        buff.time = time;
                        buff.amount = amount;
                        return;
                    }
                }
            } else if (op == 2) {
                byte type = pkt.getInput().readByte();
                int result = pkt.getInput().readInt();

                for (int i = 0; i < Game.buffs.size(); ++i) {
                    Buff buff;
                    if ((buff = (Buff) Game.buffs.get(i)).type == type) {
                        buff.setState((byte) 1);
                        buff.result = result;
                        return;
                    }
                }
            } else if (op == 3) {
                byte type = pkt.getInput().readByte();

                for (int i = 0; i < Game.buffs.size(); ++i) {
                    Buff buff;
                    if ((buff = (Buff) Game.buffs.get(i)).type == type) {
                        buff.setState((byte) 3);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void handleUnitUpdate(final Packet pkt) {
        try {
            byte tipo;
            if ((tipo = pkt.getInput().readByte()) == 0) {
                short tipoMob = pkt.getInput().readShort();
                short codigoMob = pkt.getInput().readShort();
                short metamobId = pkt.getInput().readShort();
                byte radio = pkt.getInput().readByte();
                Actor ent;
                if ((ent = Actor.findUnit(codigoMob)) == null) {
                    Game.addUnit(new Summon(tipoMob, codigoMob, metamobId, radio));
                } else {
                    ent.update(tipoMob, metamobId, radio);
                }
            } else if (tipo == 1) {
                pkt.getInput().readShort();
                short mobToRemoveCode = pkt.getInput().readShort();
                Actor mobToRemove;
                if ((mobToRemove = Actor.findUnit(mobToRemoveCode)) == null) {
                    return;
                } else {
                    mobToRemove.removed = true;
                }
            }
        } catch (Exception es) {
        }

    }

    public static void handleLookupArray(final Packet pkt) {
        try {
            short attackerCode = pkt.getInput().readShort();
            String title = pkt.getInput().readUTF();
            String[] array = new String[pkt.getInput().readByte()];
            for (int i = 0; i < array.length; ++i) {
                array[i] = pkt.getInput().readUTF();
            }
            Client.choiceDialog = Client.createChoiceDialog(array, title, attackerCode);
        }
        catch (Exception es) {
            es.printStackTrace();
        }
    }

    public static void showDialog(final Packet pkt) {
        try {
            byte tipo;
            tipo = pkt.getInput().readByte();
            Dialogs.okEntry = new MenuEntry(Strings.ok, 3, Client.commandListener);
            (Dialogs.current = new InfoDialog()).setup(Strings.dialogTitle, Strings.dialogText, (short) 0, Dialogs.okEntry, Strings.dialogHint);
            if (tipo == 1) {
                Dialogs.current.addLine(Strings.dialogExtra);
            }
            Client.openDialog(Dialogs.current);

        }
        catch (Exception es) {
        }
    }
}
