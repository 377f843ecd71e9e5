package app;

import app.com.silvershield.onepiece.GameMidlet;
import java.util.Enumeration;

public final class PacketHandler extends BaseCanvas {
    public short status = 0;
    public static byte mode;
    public static boolean enabled;
    private static short offsetX;
    private static short offsetY;
    private int textOffset = 0;
    private static short scroll;
    public static int selected;
    private static byte[] buffer;
    public static short count;
    public static LItemGroup[] groups;
    private static short areaWidth;
    private static short areaHeight;
    public static byte phase;
    public static int timer;
    public static byte noticeType;
    public static String noticeText;

    public static void queueMessage(PacketReader p) {
        try {
            if(!Session.active) {
                return;
            }
            if(Client.throttled && Game2.messageQueue.size() > 20) {
                Game2.messageQueue.remove(1);
            }
            Game2.messageQueue.add(p);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setScreenState() {
        World.screenState = 6;
    }

    public static void handleActorChat(PacketReader p) {
        try {
            short actorId = p.input().readShort();
            byte actorType = p.input().readByte();
            byte phraseIndex = p.input().readByte();
            Actor actor;
            if((actor = Actor.find(actorId, actorType)) == null || phraseIndex < 0 || phraseIndex >= Constants.phrases.length) {
                return;
            }
            String text = GameMidlet.formatText(Constants.phrases[phraseIndex]);
            actor.bubbleText = text;
            if(actor.category != 0) {
                return;
            }
            Client.chatBox.addMessage(Constants.chatChannel, "", new StringBuffer(String.valueOf(actor.name)).append(": ").append(text).toString(), (byte)1, false);
        } catch(Exception ex) {
        }
    }

    public static void handleTextEntry(PacketReader p) {
        try {
            short id = p.input().readShort();
            String text = p.input().readUTF();
            ChatLog2.entries.put(new StringBuffer().append(id).toString(), text);
            ChatLog2.store(id, text);
        } catch(Exception ex) {
        }
    }

    public static void handleActorStats(PacketReader p) {
        try {
            short actorId;
            Actor actor;
            if((actor = Actor.find(actorId = p.input().readShort(), (byte)0)) == null) {
                return;
            }
            actor.statType = p.input().readByte();
            actor.statValue = p.input().readShort();
            actor.statMax = p.input().readShort();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void handleHpMp(PacketReader p) {
        try {
            short actorId = p.input().readShort();
            byte actorType = p.input().readByte();
            Actor actor;
            if((actor = Actor.find(actorId, actorType)) != null && !actor.isHidden()) {
                byte hitKind = p.input().readByte();
                actor.maxHp = p.input().readInt();
                int hp = p.input().readInt();
                int hpChange;
                if((hpChange = p.input().readInt()) != 0) {
                    String text = new StringBuffer().append(hpChange).toString();
                    if(hpChange > 0) {
                        text = new StringBuffer("+").append(hpChange).toString();
                    }
                    actor.hp = hp;
                    if(hitKind == 1) {
                        Game2.showNumber(hpChange, 0, actor.posX, actor.posY - actor.height, (byte)20);
                    } else {
                        Game2.showText(text, actor.posX - 12, actor.posY - actor.height / 4 * 3 - textOffset, (byte)3);
                    }
                }
                if(actor.actionState == 4 && actor.hp > 0) {
                    actor.revive();
                }
                for(int i = 0; i < World.partyMembers.size(); i++) {
                    ChatEntry member;
                    if((member = (ChatEntry)World.partyMembers.get(i)).id == actorId && actorType == 0) {
                        member.setHp(hp, actor.maxHp, actor.level);
                        break;
                    }
                }
                if(actorType != 1) {
                    actor.maxMp = p.input().readInt();
                    int mp = p.input().readInt();
                    int mpChange;
                    if((mpChange = p.input().readInt()) != 0) {
                        String text = new StringBuffer().append(mpChange).toString();
                        if(mpChange > 0) {
                            text = new StringBuffer("+").append(mpChange).toString();
                        }
                        actor.mp = mp;
                        Game2.showText(text, actor.posX + 12, actor.posY - actor.height / 4 * 3 - textOffset, (byte)4);
                    }
                }
                // Staggers consecutive popups so they do not overlap.
                textOffset += 10;
                if(textOffset > 20) {
                    textOffset = 0;
                }
            }
        } catch(Exception ex) {
        }
    }

    public static void handleSkillEffect(PacketReader p) {
        try {
            byte effectType = p.input().readByte();
            short duration = p.input().readShort();
            short casterId = p.input().readShort();
            byte casterType = p.input().readByte();
            p.input().readByte();
            int casterValue = p.input().readInt();
            Actor caster;
            if((caster = Actor.find(casterId, casterType)) != null && effectType != 11) {
                Game2.playEffect((short)143, effectType, caster.posX, caster.posY - 50, (byte)0, caster);
                if(caster == Game2.player) {
                    Action buff;
                    ChatLog.addBuff(buff = new Creature((short)(effectType + 400), effectType, 1500));
                    World.addTimer(buff.iconId, duration * 1000, true, (byte)0);
                }
            }
            short targetId = p.input().readShort();
            byte targetType = p.input().readByte();
            byte targetState = p.input().readByte();
            int targetValue = p.input().readInt();
            Actor target = Actor.find(targetId, targetType);
            switch(effectType) {
            case 0: {
                if(caster != null) {
                    Effect effect = new Effect(caster, (short)11, (short)casterValue);
                    caster.effects.add(effect);
                }
                return;
            }
            case 1: {
                if(caster != null) {
                    Game2.showNumber(casterValue, 0, caster.posX, caster.posY - caster.height, (byte)21);
                }
                return;
            }
            case 2:
            case 10: {
                if(target != null) {
                    target.applyStatus(targetState, (short)targetValue);
                }
                return;
            }
            case 3: {
                if(target != null) {
                    Game2.showNumber(-targetValue, 0, target.posX, target.posY - target.height, (byte)22);
                }
                return;
            }
            case 4: {
                if(target != null) {
                    Game2.showNumber(-targetValue, 0, target.posX, target.posY - target.height, (byte)21);
                }
                return;
            }
            case 5: {
                if(caster != null) {
                    Effect effect = new Effect(caster, (short)12, (short)casterValue);
                    caster.effects.add(effect);
                }
                return;
            }
            case 6: {
                if(caster != null) {
                    Game2.showNumber(casterValue, 0, caster.posX, caster.posY - caster.height, (byte)21);
                }
                return;
            }
            case 8:
            case 9: {
                if(caster != null && caster == Game2.player) {
                    Enumeration keys = World.variables.keys();
                    while(keys.hasMoreElements()) {
                        String key = (String)keys.nextElement();
                        Variable variable;
                        if((variable = (Variable)World.variables.get(key)).kind == 1) {
                            variable.value = 0;
                        }
                    }
                }
                return;
            }
            case 11: {
                if(caster != null) {
                    Game2.showNumber(casterValue, 0, caster.posX, caster.posY - caster.height, (byte)21);
                }
                return;
            }
            default:
                return;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleBuffIcon(PacketReader p) {
        try {
            if(ChatLog.buffs == null) {
                ChatLog.buffs = new Creature[20];
            }
            byte buffType = p.input().readByte();
            byte amount = p.input().readByte();
            for(int i = 0; i < ChatLog.buffs.length; i++) {
                if(ChatLog.buffs[i] == null) {
                    ChatLog.buffs[i] = new Creature((short)(buffType + 400), buffType, 1500);
                    ChatLog.buffs[i].amount = amount;
                    Action buff;
                    if((buff = ChatLog.buffs[i]).typeId != 9 && buff.typeId != 10) {
                        buff.style = 6;
                        return;
                    }
                    buff.style = 1;
                    return;
                }
                if(ChatLog.buffs[i].typeId == buffType) {
                    ChatLog.buffs[i].amount = amount;
                    return;
                }
            }
        } catch(Exception ex) {
        }
    }

    public static void handleNotice(PacketReader p) {
        try {
            noticeType = p.input().readByte();
            noticeText = p.input().readUTF();
        } catch(Exception ex) {
        }
    }

    public static void handleBoard(PacketReader p) {
        try {
            byte action;
            if((action = p.input().readByte()) == 0) {
                (Board.instance = new Board()).show(Client.canvas);
                Board.instance.selection = null;
                if(Board.items == null) {
                    Audio.getInstance().playSound((byte)3);
                    Board.items = new ObjectList();
                }
                return;
            }
            if(action != 1 && action != 2) {
                if(action == 3) {
                    Board.items.clear();
                    byte itemCount = p.input().readByte();
                    for(short i = 0; i < itemCount; i++) {
                        byte itemType = p.input().readByte();
                        short itemId = p.input().readShort();
                        Action item = new Action(itemType, itemId, i);
                        Board.items.add(item);
                    }
                    Board.instance.refresh();
                }
                return;
            }
            byte optionCount = p.input().readByte();
            Board.instance.layout = 0;
            if(optionCount == 9) {
                Board.instance.layout = 1;
            }
            Board.instance.page = 1;
            Board.instance.cursor = 0;
            DialogOption[] options = new DialogOption[optionCount];
            for(int i = optionCount - 1; i >= 0; i--) {
                byte optionType = p.input().readByte();
                String label = p.input().readUTF();
                short iconId = p.input().readShort();
                int price = p.input().readInt();
                byte flag = p.input().readByte();
                options[i] = new DialogOption((short)i, optionType, label, 0, 0, iconId, flag);
                options[i].price = price;
            }
            Board.instance.setOptions(options);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void handleParty(PacketReader p) {
        try {
            ObjectList list = new ObjectList();
            byte action;
            if((action = p.input().readByte()) == 0) {
                byte memberCount = p.input().readByte();
                for(int i = 0; i < memberCount; i++) {
                    short memberId = p.input().readShort();
                    String name;
                    // Long names are shortened for the list.
                    if((name = p.input().readUTF()).length() >= 15) {
                        name = new StringBuffer(String.valueOf(name.substring(0, 12))).append("...").toString();
                    }
                    short iconId = p.input().readShort();
                    short level = p.input().readShort();
                    Label label;
                    (label = new Label(new StringBuffer(String.valueOf(name)).append(" ").append(Constants.levelPrefix).append(" ")
                            .append(level).toString(), 11, memberId, this)).setIcon(iconId);
                    list.add(label);
                }
                Client.menu.open(list, 2, Constants.listTitle);
                return;
            }
            if(action == 4) {
                Client.showMessage(p.input().readUTF());
                return;
            }
            if(action == 5) {
                short memberId = p.input().readShort();
                String name;
                if((name = p.input().readUTF()).length() >= 15) {
                    name = new StringBuffer(String.valueOf(name.substring(0, 12))).append("...").toString();
                }
                short level = p.input().readShort();
                byte flag = p.input().readByte();
                ChatEntry.showRequest(memberId, (byte)7,
                        new StringBuffer(String.valueOf(name)).append(" ").append(Constants.levelPrefix).append(" ").append(level)
                        .toString(), Constants.requestTitle, 5, flag);
                return;
            }
            if(action == 6) {
                byte memberCount = p.input().readByte();
                for(int i = 0; i < memberCount; i++) {
                    short memberId = p.input().readShort();
                    String name = p.input().readUTF();
                    short level = p.input().readShort();
                    ChatEntry entry;
                    (entry = new ChatEntry(memberId)).name = name;
                    entry.info = new StringBuffer(String.valueOf(Constants.levelPrefix)).append(level).toString();
                    entry.index = i;
                    list.add(entry);
                }
                (DialogWindow.instance = new DialogWindow((byte)15, list, Constants.rosterTitle, (byte)0)).show(Client.canvas);
                DialogWindow.instance.closable = false;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleShopDialog(PacketReader p) {
        try {
            Dialog dialog = new Dialog();
            String title = p.input().readUTF();
            String text = p.input().readUTF();
            byte optionCount;
            DialogOption[] options = new DialogOption[optionCount = p.input().readByte()];
            for(int i = 0; i < optionCount; i++) {
                byte optionType = p.input().readByte();
                String label = p.input().readUTF();
                short iconId = p.input().readShort();
                byte flag = p.input().readByte();
                options[i] = new DialogOption((short)i, optionType, label, 0, 0, iconId, flag);
                options[i].price = p.input().readShort();
                options[i].quantity = p.input().readByte();
            }
            dialog.setup((byte)0, title, options, (byte)0, text, null);
            Client.openDialog(dialog);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleItemDialog(PacketReader p) {
        try {
            Dialog dialog = new Dialog();
            String title = p.input().readUTF();
            String text = p.input().readUTF();
            byte optionCount;
            DialogOption[] options = new DialogOption[optionCount = p.input().readByte()];
            for(int i = 0; i < optionCount; i++) {
                byte optionType = p.input().readByte();
                String label = p.input().readUTF();
                short iconId = p.input().readShort();
                byte flag = p.input().readByte();
                options[i] = new DialogOption((short)i, optionType, label, 0, 0, iconId, flag);
                options[i].price = p.input().readShort();
                options[i].quantity = p.input().readByte();
            }
            short itemId = p.input().readShort();
            byte itemType = p.input().readByte();
            Action item;
            (item = new Action(itemType, (short)-1, itemId)).title = title;
            dialog.setup((byte)1, title, options, (byte)0, text, item);
            Client.openItemDialog(dialog);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void signalMidlet() {
        GameMidlet.signal();
    }

    public static void handleFriendList(PacketReader p) {
        try {
            ObjectList list = new ObjectList();
            byte friendCount = p.input().readByte();
            for(int i = 0; i < friendCount; i++) {
                Friend friend;
                (friend = new Friend()).name = p.input().readUTF();
                friend.level = p.input().readShort();
                friend.points = p.input().readInt();
                list.add(friend);
            }
            ChatLog.friends.clear();
            ChatLog.friends = list;
        } catch(Exception ex) {
        }
    }

    public static void handleFriendInfo(PacketReader p) {
        try {
            (Game2.selectedFriend = new Friend()).id = p.input().readShort();
            Game2.selectedFriend.level = p.input().readShort();
            Game2.selectedFriend.name = p.input().readUTF();
            Game2.selectedFriend.description = p.input().readUTF();
            Game2.selectedFriend.rank = p.input().readShort();
            Game2.selectedFriend.classType = p.input().readByte();
            Game2.selectedFriend.state = p.input().readByte();
            Game2.selectedFriend.experience = p.input().readInt();
        } catch(Exception ex) {
        }
    }

    public static void handleAppearance(PacketReader p) {
        try {
            Actor actor;
            if((actor = Actor.find(p.input().readShort(), p.input().readByte())) == null || actor.isHidden()) {
                return;
            }
            actor.hairStyle = p.input().readByte();
            actor.faceStyle = p.input().readByte();
            actor.bodyStyle = p.input().readByte();
        } catch(Exception ex) {
        }
    }

    public static void handleActorMoves(PacketReader p) {
        try {
            byte moveCount = p.input().readByte();
            for(int i = 0; i < moveCount; i++) {
                short actorId;
                Actor actor = Actor.find(actorId = p.input().readShort(), (byte)0);
                short targetX = p.input().readShort();
                byte direction = p.input().readByte();
                short targetY = p.input().readShort();
                if(actor != null) {
                    actor.moveTo(targetX, direction, targetY);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void skipText(PacketReader p) {
        try {
            p.input().readUTF();
        } catch(Exception ex) {
        }
    }

    public static void skipByte(PacketReader p) {
        try {
            p.input().readByte();
        } catch(Exception ex) {
        }
    }

    public static void handleEntryWindow(PacketReader p) {
        try {
            byte action;
            if((action = p.input().readByte()) == 0) {
                int windowId = p.input().readInt();
                byte entryCount = p.input().readByte();
                ObjectList list = new ObjectList();
                for(int i = 0; i < entryCount; i++) {
                    byte entryId = p.input().readByte();
                    ChatEntry entry = new ChatEntry(entryId);
                    int detailId = p.input().readInt();
                    byte detailType = p.input().readByte();
                    short lineCount = p.input().readShort();
                    entry.detail = new EntryDetail(detailId, detailType, lineCount);
                    ObjectList lines = new ObjectList();
                    for(int j = 0; j < lineCount; j++) {
                        lines.add(new DetailLine(p.input().readUTF(), p.input().readByte(), p.input().readShort(), p.input().readShort(),
                                p.input().readByte()));
                    }
                    entry.detail.lines = lines;
                    list.add(entry);
                }
                (EntryWindow.instance = new EntryWindow(list, windowId)).show(Client.canvas);
                return;
            }
            if(action != 2) {
                return;
            }
            byte selection = p.input().readByte();
            EntryWindow.instance.select(selection);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void handleRoster(PacketReader p) {
        try {
            byte action = p.input().readByte();
            ObjectList list = new ObjectList();
            switch(action) {
            case 0: {
                short memberCount = p.input().readShort();
                for(int i = 0; i < memberCount; i++) {
                    ChatEntry entry;
                    (entry = readMember(p)).status = p.input().readByte();
                    if(entry != null) {
                        list.add(entry);
                    }
                }
                (Roster.instance = new Roster(action, list)).show(Client.canvas);
                Roster.instance.closable = false;
                return;
            }
            case 1:
            case 4:
            case 5: {
                byte kind = action;
                PacketReader reader = p;
                try {
                    short memberId = reader.input().readShort();
                    ChatEntry entry;
                    (entry = new ChatEntry(memberId)).actor = new Actor();
                    entry.actor.name = reader.input().readUTF();
                    entry.actor.power = reader.input().readInt();
                    entry.actor.level = reader.input().readShort();
                    short faceId = reader.input().readShort();
                    short outfitId = reader.input().readShort();
                    byte partCount;
                    short[] parts = new short[partCount = reader.input().readByte()];
                    for(byte j = 0; j < partCount; j++) {
                        parts[j] = reader.input().readShort();
                    }
                    short hairId = parts[1];
                    short weaponId = parts[3];
                    short shieldId = parts[5];
                    short bodyId = parts[0];
                    if(entry.actor == null) {
                        entry.actor = new Actor();
                    }
                    entry.actor.setFace(faceId);
                    entry.actor.setOutfit(outfitId);
                    entry.actor.hairId = hairId;
                    entry.actor.weaponId = weaponId;
                    entry.actor.shieldId = shieldId;
                    entry.actor.bodyId = bodyId;
                    if(kind == 4 || kind == 5) {
                        entry.role = reader.input().readByte();
                    }
                    if(kind == 5) {
                        entry.online = reader.input().readByte();
                    }
                    (Animation.instance = new Animation(kind, entry)).show(Client.canvas);
                    break;
                } catch(Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
            case 3: {
                short memberCount = p.input().readShort();
                for(int i = 0; i < memberCount; i++) {
                    ChatEntry entry;
                    (entry = readMember(p)).note = p.input().readUTF();
                    entry.role = p.input().readByte();
                    entry.online = p.input().readByte();
                    if(entry != null) {
                        list.add(entry);
                    }
                }
                (Roster.instance = new Roster(action, list)).show(Client.canvas);
                Roster.instance.closable = false;
                return;
            }
            default:
                return;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private static ChatEntry readMember(PacketReader p) {
        ChatEntry entry = null;
        try {
            short memberId = p.input().readShort();
            (entry = new ChatEntry(memberId)).name = p.input().readUTF();
            if(entry.name.compareTo(Game2.player.name) == 0) {
                entry.isSelf = true;
            }
            if(entry.actor == null) {
                entry.actor = new Actor();
            }
            entry.actor.power = p.input().readInt();
            entry.actor.name = p.input().readUTF();
            entry.actor.level = p.input().readShort();
            short hatId = p.input().readShort();
            short pantsId = p.input().readShort();
            short hairId = p.input().readShort();
            if(entry.actor == null) {
                entry.actor = new Actor();
            }
            entry.actor.hatId = hatId;
            entry.actor.pantsId = pantsId;
            entry.actor.hairId = hairId;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return entry;
    }

    public static void clears() {
        mode = 0;
        enabled = false;
        offsetX = 0;
        offsetY = 0;
        scroll = 0;
        selected = 0;
        buffer = null;
        count = 0;
        groups = null;
        areaWidth = 0;
        areaHeight = 0;
        phase = 0;
        timer = 0;
        noticeType = 0;
        noticeText = null;
    }
}
