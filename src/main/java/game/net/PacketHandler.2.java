package game.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// This file shows part 2 of 11 of PacketHandler, which handles inbound game packets.
// This part covers entity actions, data block loading, spawns, removals, stat and XP
// updates, and world entry. Members used here but declared in other parts:
//   public static void readItemTable(PacketReader packet)
public final class PacketHandler extends BaseHandler {
    private short[][] frameIdsA = new short[][]{{180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}};
    private short[][] frameIdsB = new short[][]{{212, 213, 214}, {215, 216, 217}, {218, 219, 220}, {221, 222, 223}, {224, 225, 226}};
    public PacketReader reader = null;
    private static short itemCounter;
    private static short lastId;
    private int floatOffset = 0;
    private static short cooldown;
    public static short delay;
    public static DataBlob[] dataBlocks;
    private static short bookSlotA;
    public static int counter;

    public static void handleEntityAction(PacketReader packet) {
        GameObject mySelf;

        try {
            short id = packet.getStream().readShort();

            if (packet.getStream().available() == 0) {
                return;
            }

            byte action = packet.getStream().readByte();

            if (id == GameState.player.id) {
                return;
            }

            if ((mySelf = GameObject.find(id, (byte) 0)) == null || mySelf.removed) {
                return;
            }

            mySelf.removed = true;

            if (GameCore.lowGraphics) {
                GameState.removeEntity(id, (byte) 0);
                return;
            }

            switch (action) {
                case 1:
                    mySelf.state = 8;

                    if (GameState.showEffects) {
                        GameState.addEffect((short) 31, 0, mySelf.x, mySelf.y, (byte) mySelf.facing, null);
                    }

                    return;

                case 2:
                    if (mySelf.x < 100) {
                        mySelf.state = 10;
                        mySelf.targetX = 0;
                    } else if (mySelf.x > GameCore.currentMap.width - 100) {
                        mySelf.state = 10;
                        mySelf.targetX = GameCore.currentMap.width;
                    } else {
                        GameState.addEffect((short) 80, 0, mySelf.x, mySelf.y - mySelf.height / 2, (byte) mySelf.facing, null);
                    }

                    return;

                case 3:
                    if ((mySelf.category != 2) && (mySelf.category != 3)) {
                        for (int i = 0; i < GameState.entityList.size(); i++) {
                            GameObject p;

                            if ((p = (Viewport) GameState.entityList.get(i)).id == mySelf.id) {
                                for (int j = 0; j < Session.mapLinks.length; j++) {
                                    if (Session.mapLinks[j][0] != GameCore.currentMap.mapId) {
                                        continue;
                                    }

                                    mySelf.state = 80;
                                    mySelf.startTransfer((byte) (Session.mapLinks[j][2] - 1), p.x, Session.mapLinks[j][4]);
                                    return;
                                }

                                break;
                            }
                        }

                        GameState.addEffect((short) 80, 0, mySelf.x, mySelf.y - mySelf.height / 2, (byte) mySelf.facing, null);
                    } else {
                        mySelf.state = 80;
                    }

                    break;

                default:
                    GameState.addEffect((short) 80, 0, mySelf.x, mySelf.y - mySelf.height / 2, (byte) mySelf.facing, null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    public final void handleDataBlock(PacketReader packet) {
        byte count = 0;

        try {
            switch (packet.getStream().readByte()) {
                case 2: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        Item.load(in, true);
                        Log.save(readBuf, "dataAttri");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    break;
                }

                case 3:
                    loadItemList(packet);
                    break;

                case 4:
                    count = packet.getStream().readByte();
                    Session.serverFlags = new byte[count];

                    for (int i = 0; i < count; i++) {
                        Session.serverFlags[i] = packet.getStream().readByte();
                    }

                    break;

                case 5:
                    loadCharPartData(packet);
                    break;

                case 6: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        Session.loadNameMap(in, true);
                        Log.save(readBuf, "dataNameMap");
                    } catch (Exception e) {
                        return;
                    }

                    break;
                }

                case 7: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        QuestData.load(in, true);
                        Log.save(readBuf, "dataNamePotionquest");
                    } catch (Exception e) {
                        return;
                    }

                    break;
                }

                case 8:
                    ServerRates.expRate = packet.getStream().readShort();
                    ServerRates.dropRate = packet.getStream().readShort();
                    ServerRates.goldRate = packet.getStream().readShort();
                    break;

                case 9: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        Session.loadItemMap(in, true);
                        Log.save(readBuf, "dataItemMap");
                    } catch (Exception e) {
                        return;
                    }

                    break;
                }

                case 10:
                    count = packet.getStream().readByte();
                    Session.eventIds = new short[count];

                    for (int i = 0; i < count; i++) {
                        Session.eventIds[i] = packet.getStream().readShort();
                    }

                    break;

                case 11:
                    count = packet.getStream().readByte();

                    for (int j = 0; j < count; j++) {
                        Item tempItem = new BasicItem(packet.getStream().readByte(), packet.getStream().readUTF(),
                                packet.getStream().readByte(), packet.getStream().readByte(),
                                packet.getStream().readInt(), packet.getStream().readShort(), packet.getStream().readByte());
                        Item.itemTable.put(new StringBuffer().append(tempItem.itemId).toString(), tempItem);
                    }

                    NetworkManager.itemsLoaded = true;
                    break;

                case 12: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        UpgradeData.load(in, true);
                        Log.save(readBuf, "dataUpgradeSave");
                    } catch (Exception e) {
                        return;
                    }

                    break;
                }

                case 13:
                    count = packet.getStream().readByte();
                    Session.mapLinks = new short[count][];

                    for (int k = 0; k < count; k++) {
                        Session.mapLinks[k] = new short[6];

                        for (int l = 0; l < Session.mapLinks[k].length; l++) {
                            Session.mapLinks[k][l] = packet.getStream().readShort();
                        }
                    }

                    break;

                case 15: {
                    try {
                        byte readBuf[] = new byte[packet.getStream().available()];

                        packet.getStream().read(readBuf);

                        ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
                        DataInputStream in = new DataInputStream(byIn);

                        MonsterData.load(in, true);
                        Log.save(readBuf, "dataMon");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    break;
                }

                case 17:
                    long serverTime = packet.getStream().readLong();

                    GameCore.timeOffset = serverTime - GameCore.localTime;
                    break;

                case 18:
                    loadPotionData(packet, (byte) 8);
                    break;

                case 19:
                    count = packet.getStream().readByte();
                    SkillData.activeIds = new short[count];

                    for (int m = 0; m < count; m++) {
                        SkillData.activeIds[m] = packet.getStream().readShort();
                    }

                    count = packet.getStream().readByte();
                    SkillData.passiveIds = new short[count];

                    for (int n = 0; n < count; n++) {
                        SkillData.passiveIds[n] = packet.getStream().readShort();
                    }

                    break;

                case 21:
                    count = packet.getStream().readByte();

                    if (count == 0) {
                        GameState.chatMode = 0;
                        Chat.resetTabs();
                    } else {
                        GameState.chatMode = 12;
                        Chat.resetTabs();
                    }

                    Chat.refresh();
                    break;

                case 22:
                    count = packet.getStream().readByte();

                    if (count == 1) {
                        GameState.tradeEnabled = true;
                    } else if (count == 0) {
                        GameState.showEffects = false;
                    } else if (count == 2) {
                        GameState.eventEnabled = true;
                    }

                    break;

                case 23:
                    loadCharPartData(packet);
                    break;

                case 25:
                    loadPotionData(packet, (byte) 4);
                    break;

                case 26:
                    NetworkManager.messagesLoaded = true;
                    count = packet.getStream().readByte();

                    for (int i2 = 0; i2 < count; i2++) {
                        String strCurMsg = packet.getStream().readUTF();
                        Item.messageTable.put(new StringBuffer().append(i2).toString(), strCurMsg);
                    }

                    break;

                case 27:
                    if ((count = packet.getStream().readByte()) == 1) {
                        GameState.hintsEnabled = true;
                    } else {
                        GameState.hintsEnabled = false;
                    }

                    break;
            }
        } catch (Exception e) {
        }
    }

    private static void loadCharPartData(PacketReader packet) {
        try {
            byte readBuf[] = new byte[packet.getStream().available()];

            packet.getStream().read(readBuf);

            ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
            DataInputStream in = new DataInputStream(byIn);

            CharPartData.load(in, 1);
            Log.save(readBuf, "dataCharPart");
        } catch (Exception e) {
        }
    }

    private static void loadPotionData(PacketReader packet, byte type) {
        try {
            byte readBuf[] = new byte[packet.getStream().available()];

            packet.getStream().read(readBuf);

            ByteArrayInputStream byIn = new ByteArrayInputStream(readBuf);
            DataInputStream in = new DataInputStream(byIn);

            ItemTemplate.load(in, true, type);

            if (type == 4) {
                Log.save(readBuf, "dataPotion");
            }

            if (type == 8) {
                Log.save(readBuf, "dataPotionClan");
            }
        } catch (Exception e) {
        }
    }

    private void loadItemList(PacketReader packet) {
        byte count;

        try {
            itemCounter = 0;
            Config.items.clear();
            count = packet.getStream().readByte();

            for (int i = 0; i < count; i++) {
                Setting item = readItem(packet);

                if (item != null) {
                    item.index = itemCounter;
                    Config.items.add(item);
                    itemCounter++;
                }
            }

            Config.items = Item.sort(Config.items);

            NetworkManager.getInstance().send((byte) 0, (byte) 0, null);
            Config.hasPending = false;

            for (int j = 0; j < Config.items.size(); j++) {
                Setting item = (Setting) Config.items.get(j);

                if ((item.status == -1)
                        && ((item.type != 3) || (Progress.current < Config.tier))) {
                    Config.hasPending = true;
                    break;
                }
            }

            Config.refreshItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Setting readItem(PacketReader packet) {
        Setting item = null;

        try {
            item = new Setting(packet.getStream().readShort(), packet.getStream().readShort(),
                    packet.getStream().readShort(), packet.getStream().readByte(),
                    packet.getStream().readByte(), packet.getStream().readUTF(),
                    packet.getStream().readShort(), packet.getStream().readShort(),
                    (short) 0);
            item.setDetails(packet.getStream().readByte(), packet.getStream().readShort(),
                    packet.getStream().readInt(), packet.getStream().readShort(),
                    packet.getStream().readInt(), packet.getStream().readByte(),
                    packet.getStream().readUTF(), packet.getStream().readByte(),
                    packet.getStream().readShort(), packet.getStream().readByte());
            item.stats.clear();

            byte count = packet.getStream().readByte();

            for (int i = 0; i < count; i++) {
                Stat st = new Stat(packet.getStream().readByte(),
                        packet.getStream().readShort());

                item.stats.add(st);
            }

            item.extraFlag = packet.getStream().readByte();

            // Two extra values follow when the flag is set; they are skipped.
            if (item.extraFlag > 0) {
                packet.getStream().readShort();
                packet.getStream().readShort();
            }

            item.rarity = packet.getStream().readByte();
            item.quality = packet.getStream().readByte();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    public static void handleSpawn(PacketReader packet) {
        short entityId;

        try {
            if (!Login.loggedIn) {
                return;
            }

            entityId = packet.getStream().readShort();

            short entityType = packet.getStream().readShort();
            GameObject oldEntity;

            if ((oldEntity = GameObject.find(entityId, (byte) 1)) != null) {
                oldEntity.removed = true;
            }

            GameObject newEntity;

            if ((newEntity = Creature.spawn(entityId, packet.getStream().readShort(),
                    packet.getStream().readShort(), entityType)) == null) {
                return;
            }

            newEntity.level = packet.getStream().readShort();
            newEntity.hp = packet.getStream().readInt();
            newEntity.maxHp = packet.getStream().readInt();

            short itemId = packet.getStream().readShort();

            newEntity.weapon = new WeaponInfo((short) -1, itemId);
            newEntity.linkedId = packet.getStream().readShort();
            newEntity.team = packet.getStream().readByte();
            newEntity.active = true;

            if (packet.getStream().available() > 0) {
                newEntity.grade = packet.getStream().readByte();

                if (newEntity.grade > 0) {
                    newEntity.name = new StringBuffer(String.valueOf(newEntity.name)).append(Strings.gradePrefix).append(newEntity.grade).toString();
                    newEntity.updateName();
                }
            }

            GameState.addEntity(newEntity);

            if (newEntity.spawnEffect > 0) {
                GameState.addTargetedEffect((short) 32, 0, newEntity.x, newEntity.y, newEntity.id, newEntity.ownerType, (byte) newEntity.direction, null);
            }

            if (!newEntity.isMortal()) {
                return;
            }

            if (newEntity.hp > 0) {
                return;
            }

            newEntity.dying = true;
            newEntity.deathTime = 0L;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    public static void queuePacket(PacketReader packet) {
        try {
            if (!Login.loggedIn) {
                return;
            }

            if (GameCore.lowGraphics && (GameState.packetQueue.size() > 20)) {
                GameState.packetQueue.removeAt(1);
            }

            packet.state = 1;
            GameState.packetQueue.add(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    public static void handleRemoveEntity(PacketReader packet) {
        short entityId;
        Creature mySelf;

        try {
            if ((mySelf = (Creature) GameObject.find(entityId = packet.getStream().readShort(),
                    (byte) 1)) == null) {
                return;
            }

            if (!mySelf.isDestroyed()) {
                if (mySelf.mode == 4) {
                    if (mySelf.linkedId < 0) {
                        return;
                    }

                    mySelf.refresh();
                }

                if (mySelf.attachment != null) {
                    mySelf.detach();
                }

                mySelf.visible = false;
                mySelf.target = null;
                mySelf.path = null;
            }
        } catch (Exception e) {
        }

        return;
    }

    public static void handleTradeUpdate(PacketReader packet) {
        try {
            short mySelfId = packet.getStream().readShort();
            byte mySelfType = packet.getStream().readByte();
            short targetId = packet.getStream().readShort();
            byte targetType = packet.getStream().readByte();
            short tradeType = packet.getStream().readShort();
            GameObject mySelf = GameObject.find((int) targetId, targetType);
            GameObject target = GameObject.find((int) mySelfId, mySelfType);

            if ((mySelfType == 0) && (target != null) && !target.isDestroyed()) {
                target.score = tradeType;
            }

            if ((mySelf == null) || mySelf.isDestroyed()) {
                return;
            }

            if (mySelf.hp <= 0) {
                return;
            }

            mySelf.hp = 0;
            mySelf.setKiller(target);

            if (((mySelf != GameState.player) && ((mySelf.ownerType != 0) || (Random.next(3) != 0)))
                    || (mySelf.charClass == 4)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    public static void handleEntityStats(PacketReader packet) {
        GameObject mySelf;

        try {
            if ((mySelf = GameObject.find((int) packet.getStream().readShort(),
                    packet.getStream().readByte())) == null) {
                return;
            }

            if (mySelf.isDestroyed()) {
                return;
            }

            mySelf.maxHp = packet.getStream().readInt();
            mySelf.maxMp = packet.getStream().readInt();
            mySelf.refresh();
        } catch (Exception e) {
        }

        return;
    }

    public static void handleXpGain(PacketReader packet) {
        short entityId;
        GameObject mySelf;

        try {
            if ((mySelf = GameObject.find(entityId = packet.getStream().readShort(),
                    (byte) 0)) == null) {
                return;
            }

            if (!mySelf.isDestroyed()) {
                if (mySelf.level == 100) {
                    mySelf.bonusExp = packet.getStream().readShort();
                } else {
                    mySelf.exp = packet.getStream().readShort();
                }

                int xpAmount = packet.getStream().readInt();

                if (!GameCore.lowGraphics || (mySelf == GameState.player)) {
                    GameState.showFloatingText(new StringBuffer(String.valueOf(xpAmount)).append("xp").toString(), mySelf.x,
                            mySelf.y - mySelf.height, (byte) 1);
                }

                if ((mySelf != GameState.player) || !GameState.showXpLog) {
                    return;
                }

                GameCore.messageLog.addMessage(Strings.xpTab, "+Xp: ", new StringBuffer().append(xpAmount).toString(), (byte) 1, false);
            }
        } catch (Exception e) {
        }

        return;
    }

    public static void handleSkillXpGain(PacketReader packet) {
        short entityId;
        GameObject mySelf;

        try {
            if ((mySelf = GameObject.find(entityId = packet.getStream().readShort(),
                    (byte) 0)) == null) {
                return;
            }

            if (!mySelf.isDestroyed()) {
                int xpAmount = packet.getStream().readInt();

                if (!GameCore.lowGraphics || (mySelf == GameState.player)) {
                    GameState.showFloatingText(new StringBuffer(String.valueOf(xpAmount)).append("xp").toString(), mySelf.x,
                            mySelf.y - mySelf.height, (byte) 24);
                }

                if ((mySelf != GameState.player) || !GameState.showXpLog) {
                    return;
                }

                GameCore.messageLog.addMessage(Strings.xpTab, "+XpSkill: ", new StringBuffer().append(xpAmount).toString(), (byte) 1, false);
            }
        } catch (Exception e) {
        }

        return;
    }

    public static void handleStatsUpdate(PacketReader packet) {
        try {
            Session.money = packet.getStream().readInt();
            Session.premiumMoney = packet.getStream().readInt();
        } catch (Exception e) {
        }

        return;
    }

    public final void handleWorldEnter(PacketReader packet) {
        try {
            if (GameState.player == null) {
                GameState.player = new Config();
                Log.saveLogin(GameCore.loginForm.userField.getText(), GameCore.loginForm.passwordField.getText());
                GameState.objects.add(GameState.player);
                GameCore.messageLog.entries.clear();
                Config.buffs.clear();
                Config.skillIds = new short[0];
                GameCore.menu.selectedIndex = 0;
                GameCore.menu.resetSelection();
                GameCore.menu.content.reset();
                Chat.messages.clear();
                Chat.privateMessages.clear();
                Chat.currentTab = null;
                Chat.lastSender = null;
                Chat.lastMessage = null;
                Chat.inputText = null;
                Popup.current = null;
                Session.cache.clear();
                Session.pendingCount = 0;
                Config.effects.clear();
                Config.quests.clear();
                Config.mails.clear();
                Config.friends.clear();
                Config.selectedItem = null;
                Config.pageIndex = 0;
                Config.loaded = false;
                Config.lastSaveTime = 0L;
                Leaderboards.levelBoard.truncate(0);
                Leaderboards.wealthBoard.truncate(0);
                Leaderboards.pvpBoard.truncate(0);
                Leaderboards.clanBoard.truncate(0);
                Session.mapState = 0;
                GameState.selectedIndex = -1;
                GameState.selectedObject = null;
                GameCore.messageLog.addMessage(Strings.welcomeTitle, "", Strings.welcomeText, (byte) 1, false);
                GameCore.messageLog.selectTab(0);
                GameCore.messageLog.refresh();
                GameState.frameCount = 0;
                Tutorial.active = false;
                Config.showHud = true;
                Config.showMiniMap = true;
                Config.viewMode = 1;
                Config.scroll = 0;
                Config.selectedSlot = -1;

                for (int i = 0; i < Config.shortcuts.length; i++) {
                    Config.shortcuts[i] = null;
                }

                GameState.player.pendingAction = null;
                GameCore.activeDialog = null;
                ShopScreen.instance = null;
                TradeScreen.instance = null;
                Config.setOnline(false);
                NetworkManager.getInstance().send((byte) 0, (byte) 1, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 8, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 2, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 3, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 4, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 5, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 6, null);
                NetworkManager.getInstance().send((byte) 0, (byte) 7, null);

                if (Config.tutorialStep == 1) {
                    Chat.addSystemMessage(Strings.introText, Colors.highlight);
                }
            }

            GameState.player.id = packet.getStream().readShort();
            GameState.player.name = packet.getStream().readUTF();
            Log.saveName(GameState.player.name);
            GameState.player.maxHp = packet.getStream().readInt();
            GameState.player.maxMp = packet.getStream().readInt();
            GameState.player.hp = packet.getStream().readInt();
            GameState.player.mp = packet.getStream().readInt();
            GameState.player.level = packet.getStream().readShort();
            GameState.player.exp = packet.getStream().readShort();
            GameState.player.grade = packet.getStream().readShort();
            GameState.player.bonusExp = packet.getStream().readShort();
            GameState.player.fame = packet.getStream().readInt();
            GameState.player.charClass = packet.getStream().readByte();
            GameState.player.active = true;
            GameState.player.score = packet.getStream().readInt();

            Config.homeMapId = packet.getStream().readShort();

            GameState.player.gender = packet.getStream().readByte();

            // This byte is not used.
            packet.getStream().readByte();

            Config.tier = packet.getStream().readByte();
            GameState.player.title = packet.getStream().readByte();
            Config.bonusStat = 0;

            readItemTable(packet);

            Config.clanId = packet.getStream().readShort();

            byte count = packet.getStream().readByte();

            Config.slotTypes = new byte[count];
            Config.slotLevels = new byte[count];

            for (int i = 0; i < Config.slotTypes.length; i++) {
                Config.slotTypes[i] = packet.getStream().readByte();
            }

            for (int i = 0; i < Config.slotLevels.length; i++) {
                Config.slotLevels[i] = packet.getStream().readByte();
            }

            GameState.player.statList.clear();
            count = packet.getStream().readByte();

            for (int i = 0; i < count; i++) {
                Stat tmpSt = new Stat(packet.getStream().readByte(),
                        packet.getStream().readInt());

                // Stat types 5 to 9 are not kept in the player's stat list.
                if ((tmpSt.type > 4) && (tmpSt.type < 10)) {
                } else {
                    GameState.player.statList.add(tmpSt);
                }

                for (int j = 0; j < Config.statTable[0].length; j++) {
                    if (tmpSt.type == Config.statTable[0][j]) {
                        Config.statTable[1][j] = tmpSt.value;
                    }
                }

                if (tmpSt.type == 25) {
                    Config.bonusStat = (short) tmpSt.value;
                }
            }

            Config.recalcStats();
            Config.statTexts[0] = Item.format(Config.statTable[1][0],
                    (byte) 0);
            Config.statTexts[1] = Item.format(Config.statTable[1][1],
                    (byte) 1);
            Config.statTexts[2] = new StringBuffer().append((Config.statTable[1][2]
                    + ((Config.statTable[1][2] * Config.statTable[1][3]) / 1000))).toString();
            Config.statTexts[3] = Item.format(Config.statTable[1][4],
                    (byte) 1);
            Config.statTexts[4] = Item.format(Config.statTable[1][5],
                    (byte) 1);
            Config.statTexts[5] = Item.format(Config.statTable[1][6],
                    (byte) 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }
}
