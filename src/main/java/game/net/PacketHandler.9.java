package game.net;

import game.net.com.silvershield.onepiece.GameMidlet;
import java.util.Enumeration;

public final class PacketHandler
extends BaseHandler {
    public short flags = 0;
    public static byte currentType;
    public static boolean active;
    private static short itemCounter;
    private static short lastId;
    private int floatOffset = 0;
    private static short cooldown;
    public static int count;
    private static byte[] buffer;
    public static short delay;
    public static DataBlob[] dataBlocks;
    private static short bookSlotA;
    private static short bookSlotB;
    public static byte bookPage;
    public static int counter;
    public static byte currentSubTab;
    public static String notice;

    public static void sendQueued(PacketReader packetReader) {
        try {
            if (!Login.loggedIn) {
                return;
            }
            // keep the pending queue short when limiting is on
            if (GameCore.limitQueue && GameState.pendingPackets.size() > 20) {
                GameState.pendingPackets.removeElementAt(1);
            }
            GameState.pendingPackets.addElement(packetReader);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void resetState() {
        Config.screenState = 6;
    }

    public static void applyItemName(PacketReader packetReader) {
        try {
            short characterId = packetReader.getStream().readShort();
            byte level = packetReader.getStream().readByte();
            byte nameIndex = packetReader.getStream().readByte();
            GameObject character;
            if ((character = GameObject.find(characterId, level)) == null || nameIndex < 0 || nameIndex >= Labels.chatPhrases.length) {
                return;
            }
            String decoded = GameMidlet.localize(Labels.chatPhrases[nameIndex]);
            character.chatText = decoded;
            if (character.type != 0) {
                return;
            }
            GameCore.chatPanel.addMessage(Labels.chatChannelName, "", new StringBuffer().append(character.name).append(": ").append(decoded).toString(), (byte)1, false);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void applyNameUpdate(PacketReader packetReader) {
        try {
            short itemId = packetReader.getStream().readShort();
            String text = packetReader.getStream().readUTF();
            ItemTemplate.nameTable.put(new StringBuffer().append(itemId).toString(), text);
            ItemTemplate.setName(itemId, text);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void applyStats(PacketReader packetReader) {
        try {
            short characterId = packetReader.getStream().readShort();
            GameObject character;
            if ((character = GameObject.find(characterId, (byte)0)) == null) {
                return;
            }
            character.stateFlag = packetReader.getStream().readByte();
            character.stateValue = packetReader.getStream().readShort();
            character.stateTime = packetReader.getStream().readShort();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public final void showHitNumbers(PacketReader packetReader) {
        try {
            short characterId = packetReader.getStream().readShort();
            byte level = packetReader.getStream().readByte();
            GameObject character;
            if ((character = GameObject.find(characterId, level)) == null || character.isRemoved()) {
                return;
            }
            byte hitType = packetReader.getStream().readByte();
            character.maxHp = packetReader.getStream().readInt();
            int primaryValue = packetReader.getStream().readInt();
            int primaryDelta;
            if ((primaryDelta = packetReader.getStream().readInt()) != 0) {
                String s = new StringBuffer().append(primaryDelta).toString();
                if (primaryDelta > 0) {
                    s = new StringBuffer().append("+").append(primaryDelta).toString();
                }
                character.hp = primaryValue;
                if (hitType == 1) {
                    GameState.showNumber(primaryDelta, 0, character.posX, character.posY - character.height, (byte)20);
                } else {
                    GameState.showText(s, character.posX - 12, character.posY - character.height / 4 * 3 - this.floatOffset, (byte)3);
                }
            }
            if (character.state == 4 && character.hp > 0) {
                character.revive();
            }
            for (int i = 0; i < Config.partyMembers.size(); ++i) {
                Effect effect;
                if ((effect = (Effect)Config.partyMembers.elementAt(i)).memberId != characterId || level != 0) continue;
                effect.updateHp(primaryValue, character.maxHp, character.level);
                break;
            }
            if (level != 1) {
                character.maxMp = packetReader.getStream().readInt();
                int secondaryValue = packetReader.getStream().readInt();
                int secondaryDelta;
                if ((secondaryDelta = packetReader.getStream().readInt()) != 0) {
                    String s = new StringBuffer().append(secondaryDelta).toString();
                    if (secondaryDelta > 0) {
                        s = new StringBuffer().append("+").append(secondaryDelta).toString();
                    }
                    character.mp = secondaryValue;
                    GameState.showText(s, character.posX + 12, character.posY - character.height / 4 * 3 - this.floatOffset, (byte)4);
                }
            }
            // stagger consecutive floating numbers
            this.floatOffset += 10;
            if (this.floatOffset > 20) {
                this.floatOffset = 0;
                return;
            }
        }
        catch (Exception exception) {
        }
    }

    public static void handleBattleAction2(PacketReader packetReader) {
        try {
            byte actionType = packetReader.getStream().readByte();
            short sourceId = packetReader.getStream().readShort();
            short targetId = packetReader.getStream().readShort();
            byte targetLevel = packetReader.getStream().readByte();
            packetReader.getStream().readByte();
            int amount = packetReader.getStream().readInt();
            GameObject target;
            if ((target = GameObject.find(targetId, targetLevel)) != null && actionType != 11) {
                GameState.playEffect((short)143, actionType, target.posX, target.posY - 50, (byte)0, target);
                if (target == GameState.player) {
                    Item disguiseItem;
                    Chat.addIcon(disguiseItem = new BuffIcon((short)(400 + actionType), actionType, 1500));
                    Config.startTimer(disguiseItem.id, sourceId * 1000, true, (byte)0);
                }
            }
            short sourceId2 = packetReader.getStream().readShort();
            byte sourceLevel = packetReader.getStream().readByte();
            byte param = packetReader.getStream().readByte();
            int amount2 = packetReader.getStream().readInt();
            GameObject source = GameObject.find(sourceId2, sourceLevel);
            switch (actionType) {
                case 0: {
                    if (target == null) break;
                    StatusEffect statusEffect = new StatusEffect(target, (short)11, (short)amount);
                    target.statusEffects.add(statusEffect);
                    break;
                }
                
                case 1: {
                    if (target == null) break;
                    GameState.showNumber(amount, 0, target.posX, target.posY - target.height, (byte)21);
                    break;
                }
                
                case 2: 
                case 10: {
                    if (source == null) break;
                    source.setCondition(param, (short)amount2);
                    break;
                }
                
                case 3: {
                    if (source == null) break;
                    GameState.showNumber(-amount2, 0, source.posX, source.posY - source.height, (byte)22);
                    break;
                }
                
                case 4: {
                    if (source == null) break;
                    GameState.showNumber(-amount2, 0, source.posX, source.posY - source.height, (byte)21);
                    break;
                }
                
                case 5: {
                    if (target == null) break;
                    StatusEffect statusEffect = new StatusEffect(target, (short)12, (short)amount);
                    target.statusEffects.add(statusEffect);
                    break;
                }
                
                case 6: {
                    if (target == null) break;
                    GameState.showNumber(amount, 0, target.posX, target.posY - target.height, (byte)21);
                    break;
                }
                
                case 8: 
                case 9: {
                    if (target == null || target != GameState.player) break;
                    // clear the cooldown of every skill of kind 1
                    Enumeration keys = Config.skills.keys();
                    while (keys.hasMoreElements()) {
                        String key = (String)keys.nextElement();
                        SkillState skill;
                        if ((skill = (SkillState)Config.skills.get(key)).kind != 1) continue;
                        skill.cooldown = 0;
                    }
                    break;
                }

                case 11: {
                    if (target == null) break;
                    GameState.showNumber(amount, 0, target.posX, target.posY - target.height, (byte)21);
                    break;
                }
                
                default: {
                    return;
                }
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void addUnit(PacketReader packetReader) {
        try {
            if (Chat.buffIcons == null) {
                Chat.buffIcons = new BuffIcon[20];
            }
            byte unitType = packetReader.getStream().readByte();
            byte unitValue = packetReader.getStream().readByte();
            int i = 0;
            while (i < Chat.buffIcons.length) {
                if (Chat.buffIcons[i] == null) {
                    Chat.buffIcons[i] = new BuffIcon((short)(400 + unitType), unitType, 1500);
                    Chat.buffIcons[i].value = unitValue;
                    Item item;
                    if ((item = Chat.buffIcons[i]).type == 9 || item.type == 10) {
                        item.frames = 1;
                        return;
                    }
                    item.frames = 6;
                    return;
                }
                if (Chat.buffIcons[i].type == unitType) {
                    Chat.buffIcons[i].value = unitValue;
                    return;
                }
                ++i;
            }
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void setNotice(PacketReader packetReader) {
        try {
            currentSubTab = packetReader.getStream().readByte();
            notice = packetReader.getStream().readUTF();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void handleRoomState(PacketReader packetReader) {
        try {
            byte mode;
            if ((mode = packetReader.getStream().readByte()) == 0) {
                RoomScreen.instance = new RoomScreen();
                RoomScreen.instance.show(GameCore.screen);
                RoomScreen.instance.selected = null;
                if (RoomScreen.items == null) {
                    NetworkManager.getInstance().request((byte)3);
                    RoomScreen.items = new MenuList();
                    return;
                }
                return;
            }
            if (mode == 1 || mode == 2) {
                byte count2 = packetReader.getStream().readByte();
                RoomScreen.instance.layout = 0;
                if (count2 == 9) {
                    RoomScreen.instance.layout = 1;
                }
                RoomScreen.instance.page = 1;
                RoomScreen.instance.cursor = 0;
                ListEntry[] entries = new ListEntry[count2];
                int i = count2 - 1;
                while (i >= 0) {
                    byte entryType = packetReader.getStream().readByte();
                    String s = packetReader.getStream().readUTF();
                    short entryValue = packetReader.getStream().readShort();
                    int entryAmount = packetReader.getStream().readInt();
                    byte entryFlag = packetReader.getStream().readByte();
                    entries[i] = new ListEntry((short)i, entryType, s, 0, 0, entryValue, entryFlag);
                    ListEntry item;
                    (item = entries[i]).amount = entryAmount;
                    --i;
                }
                RoomScreen.instance.setEntries(entries);
                return;
            }
            if (mode == 3) {
                RoomScreen.items.removeAllElements();
                byte count2 = packetReader.getStream().readByte();
                short i = 0;
                while (i < count2) {
                    byte itemType = packetReader.getStream().readByte();
                    short itemValue = packetReader.getStream().readShort();
                    Item item = new Item(itemType, itemValue, i);
                    RoomScreen.items.addElement(item);
                    ++i;
                }
                RoomScreen.instance.refresh();
                return;
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public final void handleChatList(PacketReader packetReader) {
        try {
            MenuList layoutA = new MenuList();
            byte listType;
            if ((listType = packetReader.getStream().readByte()) == 0) {
                byte count = packetReader.getStream().readByte();
                int i = 0;
                while (i < count) {
                    short id = packetReader.getStream().readShort();
                    String name;
                    if ((name = packetReader.getStream().readUTF()).length() >= 15) {
                        name = new StringBuffer().append(name.substring(0, 12)).append("...").toString();
                    }
                    short status = packetReader.getStream().readShort();
                    short level = packetReader.getStream().readShort();
                    MenuItem menuItem;
                    (menuItem = new MenuItem(new StringBuffer().append(name).append(" ").append(Labels.levelPrefix).append(" ").append(level).toString(), 11, id, this)).setStatus(status);
                    layoutA.addElement(menuItem);
                    ++i;
                }
                GameCore.popupMenu.open(layoutA, 2, Labels.friendsTitle);
                return;
            }
            if (listType == 4) {
                String message;
                GameCore.showMessage(message = packetReader.getStream().readUTF());
                return;
            }
            if (listType == 5) {
                short id = packetReader.getStream().readShort();
                String name;
                if ((name = packetReader.getStream().readUTF()).length() >= 15) {
                    name = new StringBuffer().append(name.substring(0, 12)).append("...").toString();
                }
                short level = packetReader.getStream().readShort();
                byte status = packetReader.getStream().readByte();
                Effect.showRequest(id, (byte)7, new StringBuffer().append(name).append(" ").append(Labels.levelPrefix).append(" ").append(level).toString(), Labels.inviteTitle, 5, status);
                return;
            }
            if (listType == 6) {
                byte count = packetReader.getStream().readByte();
                int i = 0;
                while (i < count) {
                    short id = packetReader.getStream().readShort();
                    String name = packetReader.getStream().readUTF();
                    short level = packetReader.getStream().readShort();
                    Effect effect;
                    (effect = new Effect(id)).name = name;
                    effect.info = new StringBuffer().append(Labels.levelPrefix).append(level).toString();
                    effect.index = i;
                    layoutA.addElement(effect);
                    ++i;
                }
                (ListDialog.instance = new ListDialog((byte)15, layoutA, Labels.membersTitle, (byte)0)).show(GameCore.screen);
                ListDialog.instance.cancelable = false;
                return;
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void openSimpleDialog(PacketReader packetReader) {
        try {
            RewardDialog dialog = new RewardDialog();
            String title = packetReader.getStream().readUTF();
            String body = packetReader.getStream().readUTF();
            byte count;
            ListEntry[] entries = new ListEntry[count = packetReader.getStream().readByte()];
            int i = 0;
            while (i < count) {
                byte entryType = packetReader.getStream().readByte();
                String s = packetReader.getStream().readUTF();
                short entryValue = packetReader.getStream().readShort();
                byte entryFlag = packetReader.getStream().readByte();
                entries[i] = new ListEntry((short)i, entryType, s, 0, 0, entryValue, entryFlag);
                ListEntry item;
                (item = entries[i]).amount = packetReader.getStream().readShort();
                item.state = packetReader.getStream().readByte();
                ++i;
            }
            dialog.setup((byte)0, title, entries, (byte)0, body, null);
            GameCore.showDialog(dialog);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void openItemDialog(PacketReader packetReader) {
        try {
            RewardDialog dialog = new RewardDialog();
            String title = packetReader.getStream().readUTF();
            String body = packetReader.getStream().readUTF();
            byte count;
            ListEntry[] entries = new ListEntry[count = packetReader.getStream().readByte()];
            int i = 0;
            while (i < count) {
                byte entryType = packetReader.getStream().readByte();
                String s = packetReader.getStream().readUTF();
                short entryValue = packetReader.getStream().readShort();
                byte entryFlag = packetReader.getStream().readByte();
                entries[i] = new ListEntry((short)i, entryType, s, 0, 0, entryValue, entryFlag);
                ListEntry item;
                (item = entries[i]).amount = packetReader.getStream().readShort();
                item.state = packetReader.getStream().readByte();
                ++i;
            }
            short itemId = packetReader.getStream().readShort();
            byte itemKind = packetReader.getStream().readByte();
            Item item;
            (item = new Item(itemKind, (short)-1, itemId)).title = title;
            dialog.setup((byte)1, title, entries, (byte)0, body, item);
            GameCore.showItemDialog(dialog);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void closeGame() {
        GameMidlet.quit();
    }

    public static void updateFriendList(PacketReader packetReader) {
        try {
            MenuList friends = new MenuList();
            byte count = packetReader.getStream().readByte();
            int i = 0;
            while (i < count) {
                Badge badge;
                (badge = new Badge()).name = packetReader.getStream().readUTF();
                badge.level = packetReader.getStream().readShort();
                badge.score = packetReader.getStream().readInt();
                friends.addElement(badge);
                ++i;
            }
            Chat.friends.removeAllElements();
            Chat.friends = friends;
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void setPlayerInfo(PacketReader packetReader) {
        try {
            (GameState.playerInfo = new Badge()).id = packetReader.getStream().readShort();
            GameState.playerInfo.level = packetReader.getStream().readShort();
            GameState.playerInfo.name = packetReader.getStream().readUTF();
            GameState.playerInfo.guild = packetReader.getStream().readUTF();
            GameState.playerInfo.rank = packetReader.getStream().readShort();
            GameState.playerInfo.gender = packetReader.getStream().readByte();
            GameState.playerInfo.job = packetReader.getStream().readByte();
            GameState.playerInfo.gold = packetReader.getStream().readInt();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void updateFieldStats(PacketReader packetReader) {
        try {
            GameObject character;
            if ((character = GameObject.find(packetReader.getStream().readShort(), packetReader.getStream().readByte())) == null || character.isRemoved()) {
                return;
            }
            character.teamId = packetReader.getStream().readByte();
            character.teamRole = packetReader.getStream().readByte();
            character.pkMode = packetReader.getStream().readByte();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void applyBatchUpdates(PacketReader packetReader) {
        try {
            byte count = packetReader.getStream().readByte();
            int i = 0;
            while (i < count) {
                short characterId = packetReader.getStream().readShort();
                GameObject character = GameObject.find(characterId, (byte)0);
                short statId = packetReader.getStream().readShort();
                byte statType = packetReader.getStream().readByte();
                short statValue = packetReader.getStream().readShort();
                if (character != null) {
                    character.updateStat(statId, statType, statValue);
                }
                ++i;
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void skipString(PacketReader packetReader) {
        try {
            packetReader.getStream().readUTF();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void skipByte(PacketReader packetReader) {
        try {
            packetReader.getStream().readByte();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void handleMapObjects(PacketReader packetReader) {
        try {
            byte mode;
            if ((mode = packetReader.getStream().readByte()) == 0) {
                int mapId = packetReader.getStream().readInt();
                byte count = packetReader.getStream().readByte();
                MenuList list = new MenuList();
                int i = 0;
                while (i < count) {
                    byte objectType = packetReader.getStream().readByte();
                    Effect effect = new Effect(objectType);
                    int id = packetReader.getStream().readInt();
                    byte level = packetReader.getStream().readByte();
                    short itemCount = packetReader.getStream().readShort();
                    effect.task = new Task(id, level, itemCount);
                    MenuList subList = new MenuList();
                    int j = 0;
                    while (j < itemCount) {
                        subList.addElement(new TaskItem(packetReader.getStream().readUTF(), packetReader.getStream().readByte(), packetReader.getStream().readShort(), packetReader.getStream().readShort(), packetReader.getStream().readByte()));
                        ++j;
                    }
                    effect.task.items = subList;
                    list.addElement(effect);
                    ++i;
                }
                (TaskDialog.instance = new TaskDialog(list, mapId)).show(GameCore.screen);
                return;
            }
            if (mode == 2) {
                byte index = packetReader.getStream().readByte();
                TaskDialog.instance.select(index);
                return;
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public final void handleSpriteEvents(PacketReader packetReader) {
        try {
            byte mode = packetReader.getStream().readByte();
            MenuList layoutA = new MenuList();
            switch (mode) {
                case 0: {
                    short count = packetReader.getStream().readShort();
                    int i = 0;
                    while (i < count) {
                        Effect entry;
                        (entry = PacketHandler.readEntity2(packetReader)).rank = packetReader.getStream().readByte();
                        if (entry != null) {
                            layoutA.addElement(entry);
                        }
                        ++i;
                    }
                    (MemberDialog.instance = new MemberDialog(mode, layoutA)).show(GameCore.screen);
                    MemberDialog.instance.cancelable = false;
                    break;
                }
                case 3: {
                    short count = packetReader.getStream().readShort();
                    int i = 0;
                    while (i < count) {
                        Effect entry;
                        (entry = PacketHandler.readEntity2(packetReader)).note = packetReader.getStream().readUTF();
                        entry.status = packetReader.getStream().readByte();
                        entry.role = packetReader.getStream().readByte();
                        if (entry != null) {
                            layoutA.addElement(entry);
                        }
                        ++i;
                    }
                    (MemberDialog.instance = new MemberDialog(mode, layoutA)).show(GameCore.screen);
                    MemberDialog.instance.cancelable = false;
                    break;
                }
                case 1: 
                case 4: 
                case 5: {
                    try {
                        short id = packetReader.getStream().readShort();
                        Effect entry;
                        (entry = new Effect(id)).character = new GameObject();
                        entry.character.name = packetReader.getStream().readUTF();
                        entry.character.power = packetReader.getStream().readInt();
                        entry.character.level = packetReader.getStream().readShort();
                        short head = packetReader.getStream().readShort();
                        short body = packetReader.getStream().readShort();
                        byte partCount;
                        short[] parts = new short[partCount = packetReader.getStream().readByte()];
                        int i = 0;
                        while (i < partCount) {
                            parts[i] = packetReader.getStream().readShort();
                            ++i;
                        }
                        if (entry.character == null) {
                            entry.character = new GameObject();
                        }
                        entry.character.setHead(head);
                        entry.character.setBody(body);
                        entry.character.legId = parts[1];
                        entry.character.weaponId = parts[3];
                        entry.character.hatId = parts[5];
                        entry.character.capeId = parts[0];
                        if (mode == 4 || mode == 5) {
                            entry.status = packetReader.getStream().readByte();
                        }
                        if (mode == 5) {
                            entry.role = packetReader.getStream().readByte();
                        }
                        (MemberInfoDialog.instance = new MemberInfoDialog(mode, entry)).show(GameCore.screen);
                        break;
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                }
                default: 
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    private static Effect readEntity2(PacketReader packetReader) {
        Effect effect = null;
        try {
            short id = packetReader.getStream().readShort();
            effect = new Effect(id);
            effect.name = packetReader.getStream().readUTF();
            if (effect.name.compareTo(GameState.player.name) == 0) {
                effect.isSelf = true;
            }
            if (effect.character == null) {
                effect.character = new GameObject();
            }
            effect.character.power = packetReader.getStream().readInt();
            effect.character.name = packetReader.getStream().readUTF();
            effect.character.level = packetReader.getStream().readShort();
            short head = packetReader.getStream().readShort();
            short body = packetReader.getStream().readShort();
            short legs = packetReader.getStream().readShort();
            if (effect.character == null) {
                effect.character = new GameObject();
            }
            effect.character.headId = head;
            effect.character.bodyId = body;
            effect.character.legId = legs;
            return effect;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return effect;
        }
    }

    public static void clears() {
        currentType = 0;
        active = false;
        itemCounter = 0;
        lastId = 0;
        cooldown = 0;
        count = 0;
        buffer = null;
        delay = 0;
        dataBlocks = null;
        bookSlotA = 0;
        bookSlotB = 0;
        bookPage = 0;
        counter = 0;
        currentSubTab = 0;
        notice = null;
    }
}
