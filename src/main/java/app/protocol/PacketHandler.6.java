package app.protocol;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class PacketHandler extends BaseCanvas {
    public PacketReader input = null;
    public short pendingId = 0;
    public static byte phase;
    public static boolean active;
    private int pendingCount = 0;
    private static short activeId;
    public static short lastOwnerId;
    public static ItemUtil[] items;
    private static short cachedFlag;
    public static int frameCounter;

    public final void handleHeader(PacketReader reader) {
        try {
            phase = 0;
            Game.mapState.previousMapId = Game.mapState.mapId;
            short mapId;
            if (matchTrigger(mapId = reader.stream().readShort())) {
                this.pendingId = mapId;
                this.input = reader;
                active = true;
                return;
            }
            loadMap(reader, mapId);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void loadMap(final PacketReader input, final short mapId) {
        try {
            Game.config.reset();
            Game2.reset();
            final Info info;
            if ((info = (Info)Info.table.get(new StringBuffer().append(mapId).toString())) == null) {
                Audio.getInstance().requestMap(mapId);
                return;
            }
            Game.mapState.mapId = mapId;
            ChatLog.mapTitle = "";
            final Configuration config = Game.config;
            final DataInputStream stream = input.stream();
            config.areaIndex = stream.readByte();
            final byte screenMode = input.stream().readByte();
            Game2.player.target = null;
            Game2.player.tileX = input.stream().readShort();
            Game2.player.tileY = input.stream().readShort();
            Game2.player.destX = Game2.player.tileX;
            Game2.player.destY = Game2.player.tileY;
            Game2.player.hp = input.stream().readInt();
            Game2.player.maxHp = input.stream().readInt();
            Game2.player.mp = input.stream().readInt();
            Game2.player.maxMp = input.stream().readInt();
            final byte entityMode = input.stream().readByte();
            if (Config2.mode == 3) {
                Game2.player.visible = false;
            }
            else if (Config2.mode == 4) {
                AccountStore.apply(AccountStore.saved);
            }
            Config2.mode = input.stream().readByte();
            if (Config2.mode == 1 && isInstanceLevel()) {
                Game2.countdown = 60;
            }
            if (entityMode == 1) {
                Config2.populated = true;
                Game.mapState.loadTileset(info.tileset);
                Game.config.tileData = info.tileData;
                Config2.entities.clear();
                if (Game.mapState.mapId != 157 && Game.mapState.mapId != 159 && Game.mapState.mapId != 161) {
                    int i = 0;
                    while (i < info.entities.size()) {
                        final MapEntity entity = (MapEntity)info.entities.get(i);
                        Config2.entities.add(entity);
                        i++;
                    }
                }
            }
            if (entityMode == 0) {
                Config2.populated = false;
                if (Config2.mode == 5) {
                    resetLayout(false);
                }
                else if (Config2.mode == 8) {
                    Cutscene.start();
                }
            }
            Session.width = info.width;
            Session.height = info.height;
            Session.ready = true;
            if (entityMode == 1) {
                Game.mainScreen.enter(screenMode);
            }
            final byte indicatorType = input.stream().readByte();
            final byte indicatorValue = input.stream().readByte();
            Session.weather = input.stream().readByte();
            if (indicatorType >= 0 && !Game.simpleMode) {
                Game2.indicator = new Indicator(indicatorType, indicatorValue);
            }
            else {
                Game2.indicator = null;
            }
            if (Config2.mode == 3) {
                Audio.getInstance().setChannel((byte)0);
                World.phase = World.arenaPhase;
                byte slotCount;
                Actor.arenaSlots = ArrayUtil.createByteMatrix(slotCount = input.stream().readByte(), 2);
                for (int row = 0; row < slotCount; ++row) {
                    for (int column = 0; column < 2; ++column) {
                        Actor.arenaSlots[row][column] = input.stream().readByte();
                    }
                }
                World.arenaName = input.stream().readUTF();
            }
            ChatLog.mapTitle = info.title;
            if (Config2.mode == 4) {
                Game2.player.marker = new MapObject(Game2.player.charId, Game2.player.tileX, Game2.player.tileY, 0, (byte)Game2.player.direction);
                Game2.player.setAnimation(4, 3);
                Game2.player.state = 4;
                if (!Game.simpleMode) {
                    Game2.secondaryIndicator = new Indicator((byte)4, (byte)0);
                }
            }
            else if (Config2.populated && Config2.mode != 5) {
                Game2.player.marker = null;
                Game2.player.setAnimation(7, 7);
                Game2.secondaryIndicator = null;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void handleSetting(final PacketReader reader) {
        try {
            ChatLog.setMode(reader.stream().readByte());
        }
        catch (Exception exception) {}
    }

    public static void handleDialog(final PacketReader reader) {
        try {
            final byte type = reader.stream().readByte();
            if (type == 0) {
                final String title = reader.stream().readUTF();
                final byte count = reader.stream().readByte();
                final ObjectList entries = new ObjectList();
                for (int i = 0; i < count; ++i) {
                    entries.add(new ListEntry(reader.stream().readUTF(), reader.stream().readUTF(), reader.stream().readInt(), reader.stream().readInt(), reader.stream().readShort(), reader.stream().readByte()));
                }
                Game.open(Game.createList(title, entries));
            }
            else {
                if (type != 1) {
                    return;
                }
                final byte index = reader.stream().readByte();
                if (ListDialog.entries != null && index >= 0 && index < ListDialog.entries.size()) {
                    ((ListEntry)ListDialog.entries.get(index)).state = reader.stream().readByte();
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void handleMenuOptions(final PacketReader reader) {
        try {
            final ObjectList options = new ObjectList();
            for (int count = reader.stream().readByte(), i = 0; i < count; ++i) {
                final MenuOption option = new MenuOption();
                if ((option.type = reader.stream().readByte()) == 0 || option.type == 2) {
                    option.labels = new String[2];
                    option.labels[0] = reader.stream().readUTF();
                    option.labels[1] = reader.stream().readUTF();
                }
                else if (option.type == 1) {
                    option.labels = new String[4];
                    option.labels[0] = reader.stream().readUTF();
                    option.labels[1] = reader.stream().readUTF();
                    option.labels[2] = reader.stream().readUTF();
                    option.labels[3] = reader.stream().readUTF();
                }
                option.flag = reader.stream().readByte();
                options.add(option);
                Game.open(Game.createOptions(options));
            }
        }
        catch (Exception exception) {}
    }

    public static void handleSkills(final PacketReader reader) {
        try {
            final short skillSetId = reader.stream().readShort();
            final SkillSet skillSet = new SkillSet(reader.stream().readByte());
            for (int i = 0; i < skillSet.entries.length; ++i) {
                skillSet.entries[i] = new SkillEntry();
                skillSet.entries[i].id = reader.stream().readShort();
                skillSet.entries[i].level = reader.stream().readByte();
                skillSet.entries[i].slot = reader.stream().readByte();
            }
            SkillRegistry.table.put(new StringBuffer().append(skillSetId).toString(), skillSet);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void handleItemState(final PacketReader reader) {
        try {
            final Actor actor = Actor.find(reader.stream().readShort(), (byte)0);
            if (actor == null) {
                return;
            }
            actor.status = 0;
            actor.hp = reader.stream().readInt();
            final byte state = reader.stream().readByte();
            if (state == 1) {
                actor.status = 6;
            }
            else if (state == 2 || state == 3) {
                actor.status = 1;
            }
            else {
                if (state > 10) {
                    return;
                }
                actor.status = 4;
            }
        }
        catch (Exception exception) {}
    }

    public static void handleChatMessage(final PacketReader reader) {
        try {
            final byte type = reader.stream().readByte();
            final String text = reader.stream().readUTF();
            if (type == 0) {
                final ObjectList options;
                (options = new ObjectList()).add(Form.acceptItem);
                options.add(Form.cancelItem);
                Game.showMenu(text, options, true);
            }
            else if (type == 1) {
                final ObjectList actions = new ObjectList();
                final byte count = reader.stream().readByte();
                for (int i = 0; i < count; ++i) {
                    final byte actionType = reader.stream().readByte();
                    final String actionName = reader.stream().readUTF();
                    final short actionValue = reader.stream().readShort();
                    final Action action;
                    (action = new Action(actionType, (short)i, actionValue, (short)0, (byte)0, (byte)0)).name = actionName;
                    actions.add(action);
                }
                final Flags flags;
                (flags = new Flags()).setup(text, actions, null, true);
                Game.display(flags);
            }
            else {
                if (type != 2) {
                    return;
                }
                if (Game.currentScreen != Game.mainScreen) {
                    Game.mainScreen.restore();
                }
                Game.showMessage(text);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void handleObjectFlag(final PacketReader reader) {
        try {
            final Actor actor = Actor.find(reader.stream().readShort(), (byte)2);
            final byte flag = reader.stream().readByte();
            if (actor == null) {
                return;
            }
            actor.flag = flag;
            actor.refresh();
        }
        catch (Exception exception) {}
    }

    public static void handleObjectOwner(final PacketReader reader) {
        try {
            final Actor actor = Actor.find(reader.stream().readShort(), reader.stream().readByte());
            final short ownerId = reader.stream().readShort();
            if (actor == null) {
                return;
            }
            actor.ownerId = ownerId;
            actor.ownedSince = Game.tick;
        }
        catch (Exception exception) {}
    }

    public static void handleObjectValue(final PacketReader reader) {
        try {
            final Actor actor = Actor.find(reader.stream().readShort(), reader.stream().readByte());
            if (actor == null) {
                return;
            }
            final byte kind = reader.stream().readByte();
            final short value = reader.stream().readShort();
            if (kind == 0) {
                actor.level = value;
            }
            if (kind != 6) {
                return;
            }
            actor.setValue(value);
        }
        catch (Exception exception) {}
    }

    public final void handleWidget(final PacketReader reader) {
        try {
            final byte type = reader.stream().readByte();
            if (type == 2) {
                int x;
                if ((x = Config.screenWidth - (Actor2.panelWidth + 130) / 2) < 0) {
                    x = 0;
                }
                Game.loadingState = new LoadingState(x, (byte)0);
                final ObjectList tabs;
                (tabs = new ObjectList()).add(new TabButton(Constants.tabBuy, null, Game.loadingState, (byte)0));
                Game.loadingState.setTabs(tabs);
                tabs.add(new TabButton(Constants.tabSell, null, Game.loadingState, (byte)1));
                tabs.add(new TabButton(Constants.tabSearch, null, Game.loadingState, (byte)2));
                tabs.add(new TabButton(Constants.tabMine, null, Game.loadingState, (byte)5));
                tabs.add(new TabButton(Constants.tabHistory, null, Game.loadingState, (byte)6));
                tabs.add(new TabButton(Constants.labelClose, null, Game.loadingState, (byte)3));
                (Game.searchForm = new Form(Constants.labelSearch, World.player, (byte)5, x)).layout();
                tabs.add(Game.searchForm);
                Game.loadingState.selectedTab = 0;
                Game.loadingState.open(Game.mainScreen);
                Game.loadingState.refresh();
            }
            else {
                if (type == 3) {
                    if (Game.loadingState == null) {
                        return;
                    }
                    final byte page = reader.stream().readByte();
                    final short count = reader.stream().readShort();
                    final ObjectList entries = new ObjectList();
                    for (int i = 0; i < count; ++i) {
                        final Action entry = readActionEntry(reader);
                        entry.price = reader.stream().readInt();
                        entry.setOffer(reader.stream().readInt());
                        entry.status = reader.stream().readByte();
                        entries.add(entry);
                    }
                    Game.loadingState.setPage(page, entries);
                    return;
                }
                if (type == 8) {
                    final byte[] array = new byte[reader.stream().readByte()];
                    for (int i = 0; i < array.length; ++i) {
                        array[i] = 0;
                    }
                    final Packet packet;
                    (packet = new Packet()).init(array, (byte)1);
                    Game.display(packet);
                    return;
                }
                if (type == 9) {
                    if (Game.loadingState == null) {
                        return;
                    }
                    final byte page = reader.stream().readByte();
                    final short count = reader.stream().readShort();
                    final ObjectList entries = new ObjectList();
                    int i = 0;
                    while (i < count) {
                        final byte entryType;
                        Action action = (entryType = reader.stream().readByte()) == 3 ? readActionEntry(reader) : readItem(reader, entryType);
                        action.price = reader.stream().readInt();
                        action.setOffer(reader.stream().readInt());
                        action.status = reader.stream().readByte();
                        entries.add(action);
                        ++i;
                    }
                    Game.loadingState.setPage(page, entries);
                    return;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private static Action readItem(final PacketReader reader, final byte type) {
        try {
            final short count = reader.stream().readShort();
            final short itemId = reader.stream().readShort();
            final short expiry = reader.stream().readShort();
            Action action = null;
            if (type == 4) {
                final ChatLog2 template;
                (action = new Action(type, (template = ChatLog2.get(itemId)).iconId, itemId)).count = count;
                action.expiry = expiry;
                action.name = template.name;
                action.label = template.name;
                if (template.remoteIcon) {
                    if (!action.loadIcon(template.iconKey)) {
                        ChatLog2.pendingIcons.add(action);
                    }
                }
                else {
                    action.setIcon(template.icon);
                }
            }
            else if (type == 7) {
                final Action skill;
                (action = new Action(type, (skill = (Skill)Action.skillTable.get(new StringBuffer().append(itemId).toString())).iconId, itemId)).count = count;
                action.expiry = expiry;
                action.name = skill.name;
                action.label = skill.name;
                action.setIcon(skill.icon);
            }
            return action;
        }
        catch (Exception exception) {
            return null;
        }
    }

    public static void handleEffects(final PacketReader reader) {
        try {
            final byte type;
            if ((type = reader.stream().readByte()) == 13) {
                Quest.current = new Quest((byte)8);
                Quest.current.open(Game.mainScreen);
            }
            else if (type == 14) {
                final byte slot = reader.stream().readByte();
                final short actionId = reader.stream().readShort();
                final byte actionType = reader.stream().readByte();
                final short amount = reader.stream().readShort();
                final Action template;
                if ((template = Action.lookup(actionType, actionId, World.player)) != null) {
                    byte quality = template.quality;
                    if (actionType != 3) {
                        quality = 5;
                    }
                    final Action action = new Action(actionType, template.category, template.iconId, amount, quality, template.color);
                    Inventory.slots[slot] = action;
                }
            }
            else if (type == 15) {
                for (int i = 0; i < Inventory.slots.length; ++i) {
                    Inventory.slots[i] = null;
                }
            }
            else if (type == 16) {
                final String message;
                Game.showMessage(message = reader.stream().readUTF());
            }
            else if (type == 17) {
                final byte result = reader.stream().readByte();
                final String message = reader.stream().readUTF();
                Quest.current.message = message;
                if (result == 1) {
                    Quest.current.resultState = 1;
                }
                else {
                    Quest.current.resultState = 3;
                }
            }
            else if (type == 19) {
                final byte progress = reader.stream().readByte();
                Quest.current.progress = progress;
            }
            else if (type == 8) {
                (Workshop.current = new Workshop()).init();
                Workshop.current.open(Game.mainScreen);
            }
            else if (type == 9) {
                final byte slot = reader.stream().readByte();
                final short actionId = reader.stream().readShort();
                final byte actionType = reader.stream().readByte();
                final short amount = reader.stream().readShort();
                if (actionType == 104) {
                    final Action template = ItemCatalog.get(actionId);
                    final Action action = new Action(actionType, template.category, template.iconId, amount, (byte)0, template.color);
                    Inventory.slots[slot] = action;
                    return;
                }
                final Action template;
                if ((template = Action.lookup(actionType, actionId, World.player)) != null) {
                    byte quality = template.quality;
                    if (actionType != 3) {
                        quality = 5;
                    }
                    final Action action = new Action(actionType, template.category, template.iconId, amount, quality, template.color);
                    Inventory.slots[slot] = action;
                }
            }
            else if (type == 10) {
                for (int i = 0; i < Inventory.slots.length; ++i) {
                    Inventory.slots[i] = null;
                }
            }
            else if (type == 11) {
                final String message;
                Game.showMessage(message = reader.stream().readUTF());
            }
            else {
                if (type != 12) {
                    return;
                }
                final byte result = reader.stream().readByte();
                final String message = reader.stream().readUTF();
                Workshop.current.message = message;
                if (result == 1) {
                    Workshop.current.resultState = 1;
                }
                else {
                    Workshop.current.resultState = 3;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void handleSound(final PacketReader reader) {
        try {
            final byte type;
            if ((type = reader.stream().readByte()) == 2) {
                if (Game.soundQueue == null) {
                    (Game.soundQueue = new SoundQueue()).reset();
                }
                final byte[] array = new byte[reader.stream().readByte()];
                for (int i = 0; i < array.length; ++i) {
                    array[i] = reader.stream().readByte();
                }
                Game.soundQueue.load(array);
            }
            else if (type == 3) {
                if (Game.soundQueue == null) {
                    Game.soundQueue = new SoundQueue();
                }
                Game.soundQueue.reset();
                Game.open(Game.soundQueue);
            }
            else {
                if (type != 1) {
                    return;
                }
                Game.stopSound();
            }
        }
        catch (Exception exception) {}
    }

    public static void handleBulkData(final PacketReader reader) {
        try {
            final byte type = reader.stream().readByte();
            final byte[] array = new byte[reader.stream().available()];
            reader.stream().read(array);
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            if (type == 4) {
                ChatLog2.read(dataInputStream, (byte)4);
                ChatLog2.rebuild();
            }
            else if (type == 1) {
                NpcInfo.read(dataInputStream);
            }
            else if (type == 98) {
                Config2.read(dataInputStream);
                frameCounter = 30;
                Config2.pendingLoads--;
            }
            else if (type == 97) {
                GroundItem.read(dataInputStream);
            }
            else {
                if (type != 96) {
                    return;
                }
                final byte key = dataInputStream.readByte();
                final String tip = dataInputStream.readUTF();
                Action.tipTable.put(new StringBuffer().append(key).toString(), tip);
                StatusEffect.refreshAll();
            }
        }
        catch (Exception exception) {}
    }

    public static void handleAccountName(final PacketReader reader) {
        try {
            Game.accountName = reader.stream().readUTF();
            Audio.getInstance().refreshAccount();
        }
        catch (Exception exception) {}
    }

    public static void handleFriendList(final PacketReader reader) {
        try {
            final byte type = reader.stream().readByte();
            World.friendLimit = reader.stream().readShort();
            if (type == 0) {
                World.friends.clear();
                final ObjectList friends = new ObjectList();
                final byte count = reader.stream().readByte();
                for (int i = 0; i < count; ++i) {
                    friends.add(new FriendEntry(reader.stream().readShort(), reader.stream().readUTF(), reader.stream().readShort(), reader.stream().readShort()));
                }
                World.friends = friends;
                return;
            }
            if (type == 1) {
                final short friendId = reader.stream().readShort();
                if (World.friends != null) {
                    int i = 0;
                    while (i < World.friends.size()) {
                        final FriendEntry entry;
                        if ((entry = (FriendEntry)World.friends.get(i)).id == friendId) {
                            entry.status = reader.stream().readShort();
                        }
                        ++i;
                    }
                }
                return;
            }
            if (type != 2) {
                return;
            }
            FriendsWindow.getInstance().reset();
            FriendsWindow.getInstance().open(Game.mainScreen);
        }
        catch (Exception exception) {}
    }

    public static void handleSkillXp(final PacketReader reader) {
        try {
            final byte type;
            if ((type = reader.stream().readByte()) == 4) {
                Game2.player.experience = reader.stream().readInt();
            }
            else {
                if (XpTracker.current == null) {
                    XpTracker.current = new XpTracker();
                }
                if (type == 5) {
                    final int total = reader.stream().readInt();
                    XpTracker.current.setTotal(total);
                }
                else {
                    XpTracker.current.update(type);
                }
            }
        }
        catch (Exception exception) {}
    }

    public static void handleTimers(final PacketReader reader) {
        try {
            final byte type;
            if ((type = reader.stream().readByte()) == 0) {
                final byte slot = reader.stream().readByte();
                final short posX = reader.stream().readShort();
                final short posY = reader.stream().readShort();
                final byte kind = reader.stream().readByte();
                final String name = reader.stream().readUTF();
                final short iconId = reader.stream().readShort();
                final short remaining = reader.stream().readShort();
                final short total = reader.stream().readShort();
                final StatusEffect effect = new StatusEffect(kind, posX, posY, name, remaining, iconId, total);
                World.effects[slot] = effect;
            }
            if (type != 1) {
                return;
            }
            World.effects[reader.stream().readByte()] = null;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void resetView() {
        Game.fader.setStep(1);
        Game.fader.setTarget(Game.currentScreen);
    }

    public static void handleMiscUpdate(final PacketReader reader) {
        try {
            final byte type;
            if ((type = reader.stream().readByte()) == 0) {
                final byte count = reader.stream().readByte();
                for (int i = 0; i < count; ++i) {
                    if (i < ChatLog.stats.length) {
                        ChatLog.stats[i][1] = reader.stream().readByte();
                    }
                }
            }
            else if (type == 1) {
                final byte count = reader.stream().readByte();
                for (int i = 0; i < count; ++i) {
                    final short actorId = reader.stream().readShort();
                    final byte rank = reader.stream().readByte();
                    final Actor actor;
                    if ((actor = Actor.find(actorId, (byte)1)) != null) {
                        actor.rank = rank;
                    }
                }
            }
            else if (type == 2) {
                final byte reason = reader.stream().readByte();
                final byte color = reader.stream().readByte();
                final String sender = reader.stream().readUTF();
                final MessageBuilder message = new MessageBuilder(new StringBuffer(String.valueOf(sender)).append(": ").append(Constants.reasons[reason]).toString(), color);
                ChatLog.messages.insert(message, 0);
            }
            else if (type == 3) {
                ChatLog.boundsX = reader.stream().readShort();
                ChatLog.boundsY = reader.stream().readShort();
                ChatLog.boundsWidth = reader.stream().readShort();
                ChatLog.boundsHeight = reader.stream().readShort();
            }
            else if (type == 4) {
                ChatLog.filter = reader.stream().readByte();
            }
        }
        catch (Exception exception) {}
    }
}
