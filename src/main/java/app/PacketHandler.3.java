package app;

import app.com.silvershield.onepiece.GameMidlet;
import java.util.Enumeration;

public final class PacketHandler extends BasePacketHandler {

    public short flag2 = 0;
    public static byte mode;
    public static boolean active;
    private static short loadedItemCount;
    private static short lastSlot;
    private int counter2 = 0;
    private static short currentMapId;
    public static int activeId;
    private static byte[] buffer;
    public static short dataVersion;
    public static Slot[] slots;
    private static short pendingCode;
    private static short slotIdB;
    public static byte flagLevel;
    public static int counter;
    public static byte focusType;
    public static String serverTagText;

    public static void forwardPacket(Packet p) {
        try {
            if (!NetState.ready) {
                return;
            }
            if (Client.queueLimited && Game.packetQueue.size() > 20) {
                Game.packetQueue.drop(1);
            }
            Game.packetQueue.push(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetState() {
        GameData.state = 6;
    }

    public static void handleItemName(Packet p) {
        try {
            short actorId = p.data().readShort();
            byte actorType = p.data().readByte();
            byte phraseIndex = p.data().readByte();
            Actor actor = Actor.find(actorId, actorType);
            if (actor == null) {
                return;
            }

            if (phraseIndex >= 0 && phraseIndex < Strings.phrases.length) {
                String text = Strings.phrases[phraseIndex];
                text = GameMidlet.formatText(text);
                actor.title = text;
                if (actor.hidden != 0) {
                    return;
                }

                Client.chatLog.addMessage(Strings.chatTitle, "", (new StringBuffer(String.valueOf(actor.name))).append(": ").append(text).toString(), (byte) 1, false);
            }
        } catch (Exception e) {
        }
    }

    public static void handleNameUpdate(Packet p) {
        try {
            short id = p.data().readShort();
            String name = p.data().readUTF();
            ItemTemplate.names.put((new StringBuffer()).append(id).toString(), name);
            ItemTemplate.setName(id, name);
        } catch (Exception e) {
        }
    }

    public static void handleStatUpdate2(Packet p) {
        try {
            short actorId = p.data().readShort();
            byte actorType = 0;
            Actor actor = Actor.find(actorId, actorType);
            if (actor == null) {
                return;
            }

            byte buffKind = p.data().readByte();
            actor.buffKind = buffKind;
            short value = p.data().readShort();
            actor.buffLevel = value;
            value = p.data().readShort();
            actor.buffTimer = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleDamageNumber(Packet p) {
        try {
            short actorId = p.data().readShort();
            byte typeFlag = p.data().readByte();
            Actor actor = Actor.find(actorId, typeFlag);
            if (actor == null || actor.isDead()) {
                return;
            }

            byte floatStyle = p.data().readByte();
            actor.hpBefore = p.data().readInt();
            int hp = p.data().readInt();
            int hpChange = p.data().readInt();
            if (hpChange != 0) {
                String text = (new StringBuffer()).append(hpChange).toString();
                if (hpChange > 0) {
                    text = (new StringBuffer("+")).append(hpChange).toString();
                }

                actor.hpDelta = hp;
                if (floatStyle == 1) {
                    Game.showFloat(hpChange, 0, actor.screenX, actor.screenY - actor.heightPx, (byte) 20);
                } else {
                    Game.showText(text, actor.screenX - 12, actor.screenY - actor.heightPx / 4 * 3 - this.counter2, (byte) 3);
                }
            }

            if (actor.state == 4 && actor.hpDelta > 0) {
                actor.refreshHealth();
            }

            for (int i = 0; i < GameData.effects.size(); i++) {
                Effect effect = (Effect) GameData.effects.get(i);
                if (effect.actorId == actorId && typeFlag == 0) {
                    effect.applyDamage(hp, actor.hpBefore, actor.maxHp);
                    break;
                }
            }

            if (typeFlag != 1) {
                actor.mpBefore = p.data().readInt();
                int mp = p.data().readInt();
                int mpChange = p.data().readInt();
                if (mpChange != 0) {
                    String text = (new StringBuffer()).append(mpChange).toString();
                    if (mpChange > 0) {
                        text = (new StringBuffer("+")).append(mpChange).toString();
                    }

                    actor.mpDelta = mp;
                    Game.showText(text, actor.screenX + 12, actor.screenY - actor.heightPx / 4 * 3 - this.counter2, (byte) 4);
                }
            }

            // Staggers the vertical offset of consecutive floating numbers
            this.counter2 += 10;
            if (this.counter2 > 20) {
                this.counter2 = 0;
            }
        } catch (Exception e) {
            return;
        }
    }

    public static void handleEffectEvent2(Packet p) {
        try {
            byte eventType = p.data().readByte();
            short duration = p.data().readShort();
            short sourceId = p.data().readShort();
            byte sourceType = p.data().readByte();
            p.data().readByte();
            int amount = p.data().readInt();
            Actor actor = Actor.find(sourceId, sourceType);
            if (actor != null && eventType != 11) {
                Game.showIcon((short) 143, eventType, actor.screenX, actor.screenY - 50, (byte) 0, actor);
                if (actor == Game.player) {
                    Item buff;
                    Chat.add(buff = new Npc((short) (eventType + 400), eventType, 1500));
                    GameData.playSound(buff.id, duration * 1000, true, (byte) 0);
                }
            }

            short targetId = p.data().readShort();
            byte targetType = p.data().readByte();
            byte effectKind = p.data().readByte();
            int targetAmount = p.data().readInt();
            Actor target = Actor.find(targetId, targetType);
            switch (eventType) {
                case 0:
                    if (actor != null) {
                        StatusEffect status = new StatusEffect(actor, (short) 11, (short) amount);
                        actor.statusQueue.add(status);
                        return;
                    }
                    break;
                case 1:
                    if (actor != null) {
                        Game.showFloat(amount, 0, actor.screenX, actor.screenY - actor.heightPx, (byte) 21);
                        return;
                    }
                    break;
                case 2:
                case 10:
                    if (target != null) {
                        target.applyEffect(effectKind, (short) targetAmount);
                        return;
                    }
                    break;
                case 3:
                    if (target != null) {
                        Game.showFloat(-targetAmount, 0, target.screenX, target.screenY - target.heightPx, (byte) 22);
                        return;
                    }
                    break;
                case 4:
                    if (target != null) {
                        Game.showFloat(-targetAmount, 0, target.screenX, target.screenY - target.heightPx, (byte) 21);
                        return;
                    }
                    break;
                case 5:
                    if (actor != null) {
                        StatusEffect status = new StatusEffect(actor, (short) 12, (short) amount);
                        actor.statusQueue.add(status);
                        return;
                    }
                    break;
                case 6:
                    if (actor != null) {
                        Game.showFloat(amount, 0, actor.screenX, actor.screenY - actor.heightPx, (byte) 21);
                        return;
                    }
                    break;
                case 8:
                case 9:
                    if (actor != null && actor == Game.player) {
                        Enumeration keys = GameData.flags.keys();

                        while (keys.hasMoreElements()) {
                            String key = (String) keys.nextElement();
                            TrackedFlag flag;
                            if ((flag = (TrackedFlag) GameData.flags.get(key)).type == 1) {
                                flag.value = 0;
                            }
                        }
                        return;
                    }
                    break;
                case 11:
                    if (actor != null) {
                        Game.showFloat(amount, 0, actor.screenX, actor.screenY - actor.heightPx, (byte) 21);
                        return;
                    }
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleUnitSpawn(Packet p) {
        try {
            if (Chat.npcs == null) {
                Chat.npcs = new Npc[20];
            }
            byte kind = p.data().readByte();
            byte level = p.data().readByte();
            for (int i = 0; i < Chat.npcs.length; i++) {
                if (Chat.npcs[i] == null) {
                    Chat.npcs[i] = new Npc((short) (kind + 400), kind, 1500);
                    Chat.npcs[i].level = level;
                    Item npc;
                    if ((npc = Chat.npcs[i]).kind != 9 && npc.kind != 10) {
                        npc.status = 6;
                        return;
                    }
                    npc.status = 1;
                    return;
                }
                if (Chat.npcs[i].kind == kind) {
                    Chat.npcs[i].level = level;
                    return;
                }
            }
        } catch (Exception e) {
            // Silent fail for unit spawn errors
        }
    }

    public static void handleServerTag(Packet p) {
        try {
            focusType = p.data().readByte();
            serverTagText = p.data().readUTF();
        } catch (Exception e) {
            // Silent fail for server tag
        }
    }

    public static void handleMapData(Packet p) {
        try {
            byte action = p.data().readByte();
            if (action == 0) {
                DialogPanel.current = new DialogPanel();
                DialogPanel.current.attach(Client.screen);
                DialogPanel.current.options = null;
                if (DialogPanel.items == null) {
                    Sound.get().playSound((byte) 3);
                    DialogPanel.items = new ObjectList();
                    return;
                }
            } else if (action == 1 || action == 2) {
                byte count = p.data().readByte();
                DialogPanel.current.mode = 0;
                if (count == 9) {
                    DialogPanel.current.mode = 1;
                }

                DialogPanel.current.ready = 1;
                DialogPanel.current.selected = 0;
                Choice[] choices = new Choice[count];

                for (int i = count - 1; i >= 0; i--) {
                    byte choiceId = p.data().readByte();
                    String text = p.data().readUTF();
                    short handle = p.data().readShort();
                    int price = p.data().readInt();
                    byte choiceKind = p.data().readByte();
                    choices[i] = new Choice((short) i, choiceId, text, 0, 0, handle, choiceKind);
                    choices[i].cost = price;
                }

                DialogPanel.current.setOptions(choices);
                return;
            }
            if (action == 3) {
                DialogPanel.items.clear();
                byte count = p.data().readByte();

                for (short index = 0; index < count; index++) {
                    byte itemKind = p.data().readByte();
                    short itemValue = p.data().readShort();
                    Item item = new Item(itemKind, itemValue, index);
                    DialogPanel.items.add(item);
                }

                DialogPanel.current.refresh();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleListUpdate3(Packet p) {
        try {
            ObjectList list = new ObjectList();
            byte subCode = p.data().readByte();
            if (subCode == 0) {
                byte count = p.data().readByte();
                for (int j = 0; j < count; j++) {
                    short itemId = p.data().readShort();
                    String itemName = p.data().readUTF();
                    if (itemName.length() >= 15) {
                        itemName = (new StringBuffer(String.valueOf(itemName.substring(0, 12)))).append("...").toString();
                    }
                    short itemType = p.data().readShort();
                    short itemQty = p.data().readShort();
                    MenuEntry entry = new MenuEntry((new StringBuffer(String.valueOf(itemName))).append(" ").append(Strings.levelLabel).append(" ").append(itemQty).toString(), 11, itemId, this);
                    entry.setValue(itemType);
                    list.add(entry);
                }

                Client.menu.open(list, 2, Strings.listTitle);
                return;
            }

            if (subCode == 4) {
                String notice = p.data().readUTF();
                Client.showNotice(notice);
                return;
            }

            if (subCode == 5) {
                short entryId = p.data().readShort();
                String entryName = p.data().readUTF();
                if (entryName.length() >= 15) {
                    entryName = (new StringBuffer(String.valueOf(entryName.substring(0, 12)))).append("...").toString();
                }

                short entryValue = p.data().readShort();
                byte entryFlag = p.data().readByte();
                Effect.showEffect(entryId, (byte) 7, (new StringBuffer(String.valueOf(entryName))).append(" ").append(Strings.levelLabel).append(" ").append(entryValue).toString(), Strings.promptTitle, 5, entryFlag);
                return;
            }

            if (subCode == 6) {
                byte entryCount = p.data().readByte();
                for (int i = 0; i < entryCount; i++) {
                    short entryId = p.data().readShort();
                    String entryName = p.data().readUTF();
                    short entryValue = p.data().readShort();
                    Effect entry = new Effect(entryId);
                    entry.name = entryName;
                    entry.title = (new StringBuffer(String.valueOf(Strings.levelLabel))).append(entryValue).toString();
                    entry.index = i;
                    list.add(entry);
                }

                ListWindow.current = new ListWindow((byte) 15, list, Strings.windowTitle, (byte) 0);
                ListWindow.current.attach(Client.screen);
                ListWindow.current.scrollable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleDialogOpen(Packet p) {
        try {
            DialogBuilder builder = new DialogBuilder();
            String title = p.data().readUTF();
            String subtitle = p.data().readUTF();
            byte choiceCount = p.data().readByte();
            Choice[] choices = new Choice[choiceCount];
            for (int i = 0; i < choiceCount; i++) {
                byte choiceId = p.data().readByte();
                String choiceText = p.data().readUTF();
                short choiceTarget = p.data().readShort();
                byte choiceKind = p.data().readByte();
                choices[i] = new Choice((short) i, choiceId, choiceText, 0, 0, choiceTarget, choiceKind);
                choices[i].cost = p.data().readShort();
                choices[i].kind = p.data().readByte();
            }
            builder.setup((byte) 0, title, choices, (byte) 0, subtitle, null);
            Client.openDialog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleDialogOpenWithTarget(Packet p) {
        try {
            DialogBuilder builder = new DialogBuilder();
            String title = p.data().readUTF();
            String subtitle = p.data().readUTF();
            byte choiceCount = p.data().readByte();
            Choice[] choices = new Choice[choiceCount];
            for (int i = 0; i < choiceCount; i++) {
                byte choiceId = p.data().readByte();
                String choiceText = p.data().readUTF();
                short choiceTarget = p.data().readShort();
                byte choiceKind = p.data().readByte();
                choices[i] = new Choice((short) i, choiceId, choiceText, 0, 0, choiceTarget, choiceKind);
                choices[i].cost = p.data().readShort();
                choices[i].kind = p.data().readByte();
            }
            short targetId = p.data().readShort();
            byte targetKind = p.data().readByte();
            Item targetItem = new Item(targetKind, (short) -1, targetId);
            targetItem.label = title;
            builder.setup((byte) 1, title, choices, (byte) 0, subtitle, targetItem);
            Client.openDialogTarget(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseResources() {
        GameMidlet.cleanup();
    }

    public static void handleFriendList2(Packet p) {
        try {
            ObjectList list = new ObjectList();
            byte count = p.data().readByte();
            for (int i = 0; i < count; i++) {
                Friend friend = new Friend();
                friend.name = p.data().readUTF();
                friend.level = p.data().readShort();
                friend.score = p.data().readInt();
                list.add(friend);
            }

            Chat.friends.clear();
            Chat.friends = list;
        } catch (Exception e) {
        }
    }

    public static void handleSelfInfo(Packet p) {
        try {
            Game.selfInfo = new Friend();
            Game.selfInfo.id = p.data().readShort();
            Game.selfInfo.level = p.data().readShort();
            Game.selfInfo.name = p.data().readUTF();
            Game.selfInfo.guild = p.data().readUTF();
            Game.selfInfo.power = p.data().readShort();
            Game.selfInfo.online = p.data().readByte();
            Game.selfInfo.flagBits = p.data().readByte();
            Game.selfInfo.lastSeen = p.data().readInt();
        } catch (Exception e) {
        }
    }

    public static void handleStatusFlags(Packet p) {
        try {
            short actorId = p.data().readShort();
            byte actorType = p.data().readByte();
            Actor actor = Actor.find(actorId, actorType);
            if (actor == null || actor.isDead()) {
                return;
            }
            actor.flagA = p.data().readByte();
            actor.flagB = p.data().readByte();
            actor.flagC = p.data().readByte();
        } catch (Exception e) {
        }
    }

    public static void handleBatchUpdate(Packet p) {
        try {
            byte count = p.data().readByte();
            for (int i = 0; i < count; i++) {
                short actorId = p.data().readShort();
                Actor actor = Actor.find(actorId, (byte) 0);
                short hp = p.data().readShort();
                byte level = p.data().readByte();
                short exp = p.data().readShort();
                if (actor != null) {
                    actor.applyChange(hp, level, exp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void skipString(Packet p) {
        try {
            p.data().readUTF();
        } catch (Exception e) {
        }
    }

    public static void skipByte(Packet p) {
        try {
            p.data().readByte();
        } catch (Exception e) {
        }
    }

    public static void handleSceneData(Packet packet) {
        try {
            byte subType = packet.data().readByte();

            if (subType == 0) {
                // Sub-type 0: full list of entries
                int headerValue = packet.data().readInt();

                int count = (int)packet.data().readByte();
                ObjectList scenes = new ObjectList();

                for (int i = 0; i < count; i++) {
                    Object obj = null;
                    byte mapId = packet.data().readByte();

                    Effect effect = new Effect(mapId);
                    int value1 = packet.data().readInt();
                    byte value2 = packet.data().readByte();
                    short nameLen = packet.data().readShort();

                    effect.stats = new EffectStats(value1, value2, nameLen);

                    ObjectList detailList = new ObjectList();
                    for (int j = 0; j < nameLen; j++) {
                        String name = packet.data().readUTF();
                        byte skillType = packet.data().readByte();
                        short requirement = packet.data().readShort();
                        short threshold = packet.data().readShort();
                        byte status = packet.data().readByte();

                        RewardEntry entry = new RewardEntry(name, skillType, requirement, threshold, status);
                        detailList.add(entry);
                    }

                    effect.stats.entries = detailList;
                    scenes.add(effect);
                }

                ListDialog.current = new ListDialog(scenes, headerValue);
                ListDialog.current.show(Client.screen);

            } else if (subType == 2) {
                // Sub-type 2: select an entry
                byte orientation = packet.data().readByte();
                ListDialog.current.select(orientation);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleProfileUpdate(Packet p) {
        try {
            // Read first byte as panel mode
            byte panelMode = p.data().readByte();

            ObjectList list = new ObjectList();

            switch (panelMode) {
                case 0:
                    // Mode 0: Basic entity list (2-byte ID)
                    short count0 = p.data().readShort();
                    for (int i = 0; i < count0; i++) {
                        Object obj = null;
                        Effect ent;
                        (ent = readEntity2(p)).slot = p.data().readByte();
                        if (ent != null) {
                            list.add(ent);
                        }
                    }
                    ProfilePanel.current = new ProfilePanel(panelMode, list);
                    ProfilePanel.current.attach(Client.screen);
                    ProfilePanel.current.scrollable = false;
                    break;

                case 1:
                case 4:
                case 5:
                    {
                        // Mode 1/4/5: Detailed entity with stats
                        Object obj = null;
                        try {
                            short entityId = p.data().readShort();
                            Effect entity = new Effect(entityId);
                            entity.actor = new Actor();
                            entity.actor.name = p.data().readUTF();
                            entity.actor.gold = p.data().readInt();
                            entity.actor.maxHp = p.data().readShort();
                            short style = p.data().readShort();
                            short color = p.data().readShort();
                            byte partCount = p.data().readByte();
                            short[] parts = new short[partCount];
                            for (byte j = 0; j < partCount; j++) {
                                parts[j] = p.data().readShort();
                            }
                            short headId = parts[1];
                            short bodyId = parts[3];
                            short legsId = parts[5];
                            short weaponId = parts[0];
                            if (entity.actor == null) {
                                entity.actor = new Actor();
                            }
                            entity.actor.setStyle(style);
                            entity.actor.setColor(color);
                            entity.actor.headId = headId;
                            entity.actor.bodyId = bodyId;
                            entity.actor.legsId = legsId;
                            entity.actor.weaponId = weaponId;
                            if (panelMode == 4 || panelMode == 5) {
                                entity.level = p.data().readByte();
                            }
                            if (panelMode == 5) {
                                entity.grade = p.data().readByte();
                            }
                            (ActionWindow.current = new ActionWindow(panelMode, entity)).attach(Client.screen);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                case 3:
                    // Mode 3: Entity with additional metadata
                    short count3 = p.data().readShort();
                    for (int i = 0; i < count3; i++) {
                        Object obj = null;
                        Effect ent = readEntity2(p);
                        ent.tag = p.data().readUTF();
                        ent.level = p.data().readByte();
                        ent.grade = p.data().readByte();
                        if (ent != null) {
                            list.add(ent);
                        }
                    }
                    ProfilePanel.current = new ProfilePanel(panelMode, list);
                    ProfilePanel.current.attach(Client.screen);
                    ProfilePanel.current.scrollable = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Effect readEntity2(Packet p) {
        Effect entity = null;
        try {
            short entityId = p.data().readShort();
            entity = new Effect(entityId);
            entity.name = p.data().readUTF();
            if (entity.name.compareTo(Game.player.name) == 0) {
                entity.isSelf = true;
            }
            if (entity.actor == null) {
                entity.actor = new Actor();
            }
            int gold = p.data().readInt();
            entity.actor.gold = gold;
            String displayName = p.data().readUTF();
            entity.actor.name = displayName;
            short maxHp = p.data().readShort();
            entity.actor.maxHp = maxHp;
            short val1 = p.data().readShort();
            short val2 = p.data().readShort();
            short val3 = p.data().readShort();
            if (entity.actor == null) {
                entity.actor = new Actor();
            }
            entity.actor.lvl = val1;
            entity.actor.faceId = val2;
            entity.actor.headId = val3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static void clears() {
        mode = 0;
        active = false;
        loadedItemCount = 0;
        lastSlot = 0;
        currentMapId = 0;
        activeId = 0;
        buffer = null;
        dataVersion = 0;
        slots = null;
        pendingCode = 0;
        slotIdB = 0;
        flagLevel = 0;
        counter = 0;
        focusType = 0;
        serverTagText = null;
    }
}
