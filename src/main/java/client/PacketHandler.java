/*
 * Decodes server frames numbered 4001 to 4011 and applies them to the shared static game state:
 * actors, configuration tables, the local player and the world item list. dispatch wraps each
 * payload in a PacketReader, hands it to one handler and then runs tick() once. Every handler
 * reads its fields from packet.stream() in a fixed wire order, so adding, removing or reordering a
 * read shifts every later field. Most data sections copy the rest of the frame, parse it with a
 * loader and store the same bytes through AccountStore under a fixed key. Spawns and queued frames
 * are ignored until handlePlayerInit sets Session.connected.
 */
package client;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import com.silvershield.onepiece.GameMidlet;

public final class PacketHandler extends BaseCanvas {

   /**
    * Reads an actor id and an optional action byte, then picks how a non-local actor (type 0)
    * leaves the scene: a state change, a teleport through a portal row, a walk to a map edge or an
    * effect at its position.
    */
   public static void handleEntityAction(PacketReader packet) {
      try {
         Actor actor;
         short actor_id = packet.stream().readShort();
         // A frame that carries only the id stops here, before any lookup, so no actor is marked
         // removed.
         if(packet.stream().available() == 0)
            return;
         byte action = packet.stream().readByte();

         // The local player is never removed through this path, even when the server names its id.
         if(actor_id == Game2.player.id)
            return;
         if((actor = Actor.find(actor_id,(byte)0)) == null)
            return;
         if(actor.removed)
            return;
         // Set before the action switch, so a repeated frame for the same actor stops at the check
         // above. The flag stays set even if a later step throws.
         actor.removed = true;

         // Low-spec devices skip every exit animation and drop the actor at once.
         if(Game.lowSpec) {
            Game2.removeActor(actor_id, (byte)0);
            return;
         }

         switch(action) {
            case 0x01: {
               // Action 1 sets state 8 and shows effect 31 only while effects are enabled.
               actor.state = 8;
               if(Game2.showEffects)
                  Game2.addEffect((short)31, 0, actor.x, actor.y, (byte)actor.facing, null);
               break;
            }

            case 0x03: {
               // Kinds 2 and 3 only change state. Any other kind looks for a map object that
               // shares the actor's id.
               if(actor.kind == 2 || actor.kind == 3) {
                  actor.state = 80;
               }else {
                  MapObject obj;
                  for(int i = 0; i < Game2.mapObjects.size(); i++) {
                     obj = (MapObject)Game2.mapObjects.get(i);
                     if(obj.id == actor.id) {
                        int j;
                        // Uses the first portal row whose column 0 equals the current map id. For
                        // a row whose column 2 is 3 and column 4 is 120, teleport receives 2, the
                        // object's x and 120.
                        for(j = 0; j < Config2.portals.length; ++j) {
                           if(Config2.portals[j][0] == Game.map.id) {
                              actor.state = 80;
                              actor.teleport((byte)(Config2.portals[j][2]-1), obj.x,Config2.portals[j][4]);
                              // Returning here skips the fallback effect below.
                              return;
                           }
                        }
                        // A matching object with no portal row for this map ends the scan and
                        // falls through to the effect.
                        break;
                     }
                  }
                  // Reached when no teleport happened, including when no map object has the
                  // actor's id.
                  Game2.addEffect((short)80, 0, actor.x, actor.y-actor.height/2, (byte)actor.facing, null);
               }
               break;
            }

            case 0x02: {
               // Action 2 walks the actor off the nearer edge when it is within 100 units of it.
               // With a width of 2000, x = 1950 exceeds 1900 and targetX becomes 2000. x = 100
               // matches neither test and gets the effect.
               if(actor.x < 100) {
                  actor.state = 10;
                  actor.targetX = 0;
               }else if(actor.x > Game.map.width-100) {
                  actor.state = 10;
                  actor.targetX = Game.map.width;
               }else {
                  Game2.addEffect((short)80, 0, actor.x, actor.y - actor.height / 2, (byte) actor.facing, null);
               }
               break;
            }

            // Covers action 0 and every value not listed above.
            default: {
               Game2.addEffect((short)80, 0, actor.x, actor.y - actor.height / 2, (byte) actor.facing, null);
               break;
            }
         }

      }catch(Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Reads a selector byte and then the table it names. Any selector not listed falls out of the
    * switch and nothing happens. Count bytes are signed, so a count of 128 or more reads as
    * negative and the array allocation throws before assignment. The old table then stays in place
    * and the outer catch prints the error.
    */
   public final void handleDataSection(PacketReader packet) {
      try {
         ByteArrayInputStream bas;
         DataInputStream das;
         int i;
         int len;
         byte data;

         // the first byte selects the table that follows
         data = packet.stream().readByte();
      switch (data) {

         case 3:
            readItemTable(packet);
            return;
         case 5:
            readCharPartData(packet);
            return;
         case 15: {
            byte[] bytes;
            try {
               // The rest of the frame is copied so the same bytes can be parsed and cached. The
               // loader reads its own stream, and the packet's stream is left at its end.
               bytes = new byte[packet.stream().available()];
               packet.stream().read(bytes);
               bas = new ByteArrayInputStream(bytes);
               das = new DataInputStream(bas);
               NpcInfo.load(das, true);
               // Cached under "dataMon".
               AccountStore.save(bytes, "dataMon");
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
            return;
         case 2: {
            byte[] bytes;
            try {
               bytes = new byte[packet.stream().available()];
               packet.stream().read(bytes);
               bas = new ByteArrayInputStream(bytes);
               das = new DataInputStream(bas);
               Action.loadAttributes(das, true);
               // Cached under "dataAttri".
               AccountStore.save(bytes, "dataAttri");
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
            return;
         case 8:
            // Three shorts in the order base, max, step.
            ServerValues.baseValue = packet.stream().readShort();
            ServerValues.maxValue = packet.stream().readShort();
            ServerValues.stepValue = packet.stream().readShort();
            return;
         case 9: {
            byte[] bytes;
            try {
               bytes = new byte[packet.stream().available()];
               packet.stream().read(bytes);
               bas = new ByteArrayInputStream(bytes);
               das = new DataInputStream(bas);
               Config2.loadItemMap(das, true);
               // Cached under "dataItemMap".
               AccountStore.save(bytes, "dataItemMap");
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         }
            return;
         case 10: {
            // A count byte followed by that many shorts. A count of 3 takes 1 + 6 = 7 bytes.
            Config2.skillIds = new short[len = packet.stream().readByte()];

            for (i = 0; i < len; ++i) {
               Config2.skillIds[i] = packet.stream().readShort();
            }
         }
            return;
         case 12: {
            byte[] bytes;
            try {
               bytes = new byte[packet.stream().available()];
               packet.stream().read(bytes);
               bas = new ByteArrayInputStream(bytes);
               das = new DataInputStream(bas);
               UpgradeData.load(das, true);
               // Cached under "dataUpgradeSave".
               AccountStore.save(bytes, "dataUpgradeSave");
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }

            return;
         }
         case 13: {
            // Every portal row is exactly six shorts. handleEntityAction reads columns 0, 2 and 4.
            // A count of 2 takes 1 + 2 × 6 × 2 = 25 bytes.
            Config2.portals = new short[len = packet.stream().readByte()][];

            for (i = 0; i < len; ++i) {
               Config2.portals[i] = new short[6];

               for (int j = 0; j < Config2.portals[i].length; ++j) {
                  Config2.portals[i][j] = packet.stream().readShort();
               }
            }
         }
            return;
         case 6: {
            byte[] bytes;
            try {
               bytes = new byte[packet.stream().available()];
               packet.stream().read(bytes);
               bas = new ByteArrayInputStream(bytes);
               das = new DataInputStream(bas);
               Config2.loadMapNames(das, true);
               // Cached under "dataNameMap".
               AccountStore.save(bytes, "dataNameMap");
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }

            return;
         }
         case 7: {
            byte[] bytes;
            try {
               bytes = new byte[packet.stream().available()];
               packet.stream().read(bytes);
               bas = new ByteArrayInputStream(bytes);
               das = new DataInputStream(bas);
               QuestEntry.load(das, true);
               // Cached under "dataNamePotionquest".
               AccountStore.save(bytes, "dataNamePotionquest");
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }

            return;
         }
         case 11: {
            len = packet.stream().readByte();

            for (i = 0; i < len; ++i) {
               // Each skill record is a byte, a UTF string, a byte, a byte, an int, a short and a
               // byte, passed to Skill in that order. Each one is stored under the string form of
               // its key.
               Action action =
                  new Skill(packet.stream().readByte(), packet.stream().readUTF(), packet.stream().readByte(), packet.stream().readByte(), packet.stream().readInt(), packet.stream().readShort(), packet.stream().readByte());
               Action.skills.put("" + action.key, action);
            }

            // Set only after every record has been read, so a failed read leaves the flag
            // unchanged.
            NetworkManager.skillsLoaded = true;
         }
            return;
         // Section 23 is parsed and cached exactly like section 5.
         case 23:
            readCharPartData(packet);
            return;
         case 17: {
            // The offset is the server's long minus the local start time. A server value of 5000
            // with startTime 3000 gives 2000.
            Game.timeOffset = packet.stream().readLong() - Game.startTime;
         }
            return;
         case 4:
            // A count byte followed by that many requirement bytes.
            Config2.requirements = new byte[len = packet.stream().readByte()];

            for (i = 0; i < len; ++i) {
               Config2.requirements[i] = packet.stream().readByte();
            }

            return;
         // Sections 18 and 25 share one reader and differ only in the type passed, 8 or 4.
         case 18:
            readPotionData(packet, (byte) 8);
            return;
         case 25:
            readPotionData(packet, (byte) 4);
            return;
         case 26:
            // Set before the names are read, so it stays true even if a read fails partway. Names
            // are keyed "0", "1", … by their position.
            NetworkManager.namesLoaded = true;
            len = packet.stream().readByte();

            for (i = 0; i < len; ++i) {
               Action.names.put("" + i, packet.stream().readUTF());
            }

            return;
         case 21: {

            // Zero selects display mode 0 and any other byte selects 12. The chat log is redrawn
            // in both cases.
            if (packet.stream().readByte() == 0) {
               Game2.displayMode = 0;
               ChatLog.applyDisplayMode();
            }else {
               Game2.displayMode = 12;
               ChatLog.applyDisplayMode();
            }

            ChatLog.redraw();
            return;
         }
         case 22: {

            // 1 turns the feature on, 0 turns effects off and 2 turns the event on. Any other
            // value changes nothing. None of these branches turns a flag back to its other value.
            if ((data = packet.stream().readByte()) != 1) {
               if (data == 0) {
                  Game2.showEffects = false;
                  return;
               }else if (data == 2) {
                  Game2.eventEnabled = true;
                  return;
               }
            }else {
               Game2.featureEnabled = true;
               return;
            }
         }
            break;
         case 27: {

            // Only 1 enables it. Every other byte disables it.
            if (packet.stream().readByte() == 1) {
               Game2.extraEnabled = true;
            }else {
               Game2.extraEnabled = false;
            }
         }
            return;
         case 19:

            // Two lists follow one after the other, each with its own count byte and shorts.
            Inventory.primaryIds = new short[len = packet.stream().readByte()];

            for (i = 0; i < len; ++i) {
               Inventory.primaryIds[i] = packet.stream().readShort();
            }

            Inventory.secondaryIds = new short[len = packet.stream().readByte()];

            for (i = 0; i < len; ++i) {
               Inventory.secondaryIds[i] = packet.stream().readShort();
            }

            return;
      }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Shared by sections 5 and 23. It parses the rest of the frame with CharPartData.load and
    * caches the bytes under "dataCharPart".
    */
   private static void readCharPartData(PacketReader packet) {
      try {
         byte[] bytes = new byte[packet.stream().available()];
         packet.stream().read(bytes);
         ByteArrayInputStream bas = new ByteArrayInputStream(bytes);
         DataInputStream das = new DataInputStream(bas);
         CharPartData.load(das, 1);
         AccountStore.save(bytes, "dataCharPart");
      }catch(Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * The loader gets the type as well. Only types 4 and 8 are cached, and these are the only
    * values the callers pass.
    */
   private static void readPotionData(PacketReader packet, byte type) {
      try {
         byte[] bytes = new byte[packet.stream().available()];
         packet.stream().read(bytes);
         ByteArrayInputStream bas = new ByteArrayInputStream(bytes);
         DataInputStream das = new DataInputStream(bas);
         PotionTable.load(das, true, type);
         // type 4 is stored as potion data, type 8 as clan potion data
         if(type == 4) {
            AccountStore.save(bytes, "dataPotion");
         }else if(type == 8) {
            AccountStore.save(bytes, "dataPotionClan");
         }
      }catch(Exception ex) {
         ex.printStackTrace();
      }
   }

   private short[][] idGroupsA = new short[][]{new short[]{180, 181, 182}, new short[]{183, 184, 185}, new short[]{186, 187, 188}, new short[]{189, 190, 191}, new short[]{192, 193, 194}};
   private short[][] idGroupsB = new short[][]{new short[]{212, 213, 214}, new short[]{215, 216, 217}, new short[]{218, 219, 220}, new short[]{221, 222, 223}, new short[]{224, 225, 226}};

   /**
    * Rebuilds the world item list from a count-prefixed run of entries, sorts it, sends request
    * (0, 0), recomputes hasNewItem and refreshes the view. Counts of 128 or more read as negative,
    * so the loop does not run and the list stays empty.
    */
   private void readItemTable(PacketReader packet) {
      try {
         // Reset together with the list so indexes start at 0 for each table.
         itemCounter = 0;
         World.items.clear();
         byte count = packet.stream().readByte();

         for(int i = 0; i < count; ++i) {
            GroundItem item = readItemEntry(packet);
            if(item != null) {
               // The index is assigned before sorting, so it keeps the arrival position.
               item.index = itemCounter;
               World.items.add(item);
               ++itemCounter;
            }else {
               // A failed entry ends the loop because the stream may no longer sit on a record
               // boundary. Entries read so far are kept.
               break;
            }
         }

         World.items = Action.sort(World.items);
         NetworkManager.getInstance().request((byte)0, (byte)0, null);
         World.hasNewItem = false;

         GroundItem item;
         for(int i = 0; i < World.items.size(); ++i) {
            item = (GroundItem)World.items.get(i);
            // True when some item has ownerId -1 and either its type is not 3 or the membership
            // tier is below the account level. Type 3 with tier 1 and accountLevel 2 sets the
            // flag. The scan stops at the first match.
            if(item.ownerId == -1 && (item.type != 3 || Membership.tier < World.accountLevel)) {
               World.hasNewItem = true;
               break;
            }
         }

         World.refreshItems();
      }catch(Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Builds one item from a constructor group and a setDetails group of fields, then reads an
    * option list, socket data, color and grade. Any exception returns null, which readItemTable
    * treats as the end of the table.
    */
   private static GroundItem readItemEntry(PacketReader packet) {
      GroundItem item = null;

      try {
         item = new GroundItem(packet.stream().readShort(), packet.stream().readShort(),
                               packet.stream().readShort(), packet.stream().readByte(),
                               packet.stream().readByte(), packet.stream().readUTF(),
                               packet.stream().readShort(), packet.stream().readShort(),
                               (short)0);
         item.setDetails(packet.stream().readByte(), packet.stream().readShort(), packet.stream().readInt(),
                packet.stream().readShort(), packet.stream().readInt(), packet.stream().readByte(),
                packet.stream().readUTF(), packet.stream().readByte(), packet.stream().readShort(),
                packet.stream().readByte()
                );

         // Cleared first so the item holds only this record's options.
         item.options.clear();

         // An option count byte followed by byte/short pairs.
         byte len = packet.stream().readByte();

         for(int i = 0; i < len; ++i) {
            SkillEntry e =
               new SkillEntry(packet.stream().readByte(), packet.stream().readShort());
            item.options.add(e);
         }

         item.socketCount = packet.stream().readByte();

         // When sockets exist, two shorts follow. They are read only to keep later fields aligned.
         if(item.socketCount > 0) {
            packet.stream().readShort();
            packet.stream().readShort();
         }

         item.color = packet.stream().readByte();
         item.grade = packet.stream().readByte();
      }catch(Exception e) {
         e.printStackTrace();
         item = null;
      }

      return item;
   }

   /**
    * Creates a creature (type 1) from a spawn record and adds it to the game. Frames are ignored
    * until handlePlayerInit has marked the session connected.
    */
   public static void handleEntitySpawn(PacketReader packet) {
      try {
         if(!Session.connected) {
            return;
         }else {
            short actor_id = packet.stream().readShort();
            // The object id is read before the two shorts below, but it is passed to
            // Creature.create last.
            short object_id = packet.stream().readShort();
            Actor actor;
            // Any earlier creature with this id is only flagged as removed. It stays flagged even
            // when creation below fails.
            if((actor = Actor.find(actor_id, (byte)1)) != null) {
               actor.removed = true;
            }
            if((actor = Creature.create(actor_id, packet.stream().readShort(), packet.stream().readShort(), object_id)) == null) {
               return;
            }

            // Fixed order: level, hp, max hp, equipment short, link id and group byte.
            actor.level = packet.stream().readShort();
            actor.hp = packet.stream().readInt();
            actor.maxHp = packet.stream().readInt();
            actor.equipment = new ItemSlot((short)-1, packet.stream().readShort());
            actor.linkId = packet.stream().readShort();
            actor.group = packet.stream().readByte();
            actor.ready = true;

            // The upgrade byte is optional. When it is positive, the separator and the value are
            // appended to the name, so upgrade 3 adds the separator and "3".
            if(packet.stream().available() > 0) {
               actor.upgrade = packet.stream().readByte();
               if(actor.upgrade > 0) {
                  actor.name = actor.name + Constants.levelSeparator + actor.upgrade;
                  actor.updateName();
               }
            }

            Game2.addActor(actor);
            if(actor.spawnEffect > 0) {
               Game2.addTrackedEffect((short)32, 0, actor.x, actor.y, actor.id, actor.side, (byte)actor.direction, null);
            }

            // A creature that arrives with no hp starts its death at once, with deathTime 0.
            if(actor.isCreature() && actor.hp <= 0) {
               actor.dying = true;
               actor.deathTime = 0L;
            }
         }
      }catch(Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Queues the frame for later handling instead of decoding it now. Nothing is queued before the
    * session is connected.
    */
   public static void enqueuePacket(PacketReader packet) {
      try {
         if(!Session.connected) {
            return;
         }else {
            // The size is checked before adding, so on low-spec devices the trim runs only once
            // the queue already holds 21 or more frames.
            if(Game.lowSpec && Game2.packetQueue.size() > 20) {
               Game2.packetQueue.drop(1);
            }
            packet.queueFlag = 1;
            Game2.packetQueue.add(packet);
         }
      }catch(Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Stops a creature's movement, path and target, and detaches whatever is attached to it.
    * Unknown or gone creatures are skipped. Exceptions, including a lookup result that is not a
    * Creature, are swallowed without output.
    */
   public static void handleEntityRemove(PacketReader packet) {
      try {
         short actor_id = packet.stream().readShort();
         Creature creature = (Creature)Actor.find(actor_id, (byte)1);
         if(creature == null) {
            return;
         }

         if(creature.isGone()) {
            return;
         }

         // In mode 4, a negative link id leaves the creature untouched. Otherwise it is refreshed
         // before being stopped.
         if(creature.mode == 4) {
            if(creature.linkId < 0) {
               return;
            }

            creature.refresh();
         }

         if(creature.attachment != null) {
            creature.detach();
         }

         creature.moving = false;
         creature.path = null;
         creature.target = null;
      }catch(Exception e) {
         ;
      }
   }

   /**
    * Field order is killer id, killer type, target id, target type and a damage short.
    */
   public static void handleEntityDefeat(PacketReader packet) {
      try {
         short actor_id = packet.stream().readShort();
         byte actor_type = packet.stream().readByte();
         short target_id = packet.stream().readShort();
         byte target_type = packet.stream().readByte();
         short damage = packet.stream().readShort();
         Actor target = Actor.find(target_id, target_type);
         Actor actor = Actor.find(actor_id, actor_type);

         // Damage is recorded only when the killer is of type 0 and still present.
         if(actor_type == 0 && actor != null && !actor.isGone()) {
            actor.damage = damage;
         }

         if(target != null && !target.isGone()) {
            // A target already at zero hp returns here, so die is not called twice for one death.
            // die may receive a null killer.
            if(target.hp <= 0) {
               return;
            }

            target.hp = 0;
            target.die(actor);

            // the check is still evaluated, but nothing follows from it
            if((target == Game2.player || target.side == 0 && RecordStore.get(3) == 0) && target.role != 4) {

            }
         }else {
            return;
         }
      }catch(Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Updates only max hp and max mp, then refreshes the actor. Current hp and mp are left as they
    * are.
    */
   public static void handleEntityStats(PacketReader packet) {
      try {
         short actor_id = packet.stream().readShort();
         byte actor_type = packet.stream().readByte();
         Actor actor = Actor.find(actor_id, actor_type);
         if(actor == null) {
            return;
         }

         if(actor.isGone()) {
            return;
         }

         actor.maxHp = packet.stream().readInt();
         actor.maxMp = packet.stream().readInt();
         actor.refresh();
      }catch(Exception e) {
         ;
      }
   }

   /**
    * The first short updates bonusXp at level 100 and xp below it. The int that follows is the
    * amount gained.
    */
   public static void handleXpGain(PacketReader packet) {
      try {
         short actor_id = packet.stream().readShort();
         Actor actor = Actor.find(actor_id, (byte)0);
         if(actor == null) {
            return;
         }

         if(actor.isGone()) {
            return;
         }

         if(actor.level == 100) {
            actor.bonusXp = packet.stream().readShort();
         }else {
            actor.xp = packet.stream().readShort();
         }

         int gained = packet.stream().readInt();
         // Other actors' floating text is hidden on low-spec devices. The player's own text is
         // always shown.
         if(!Game.lowSpec || actor == Game2.player) {
            Game2.showFloatingText(gained + "xp", actor.x, actor.y - actor.height, (byte)1);
         }

         // A chat line is added only for the local player and only while xp logging is on.
         if(actor != Game2.player || !Game2.logXp) {
            return;
         }

         Game.chat.addMessage(Constants.systemTitle, "+Xp: ", gained + "", (byte)1, false);
      }catch(Exception e) {
         ;
      }
   }

   /**
    * Works like handleXpGain, but there is no progress short, and the text uses style 24 with a
    * "+XpSkill: " label.
    */
   public static void handleSkillXpGain(PacketReader packet) {
      try {
         short actor_id = packet.stream().readShort();
         Actor actor = Actor.find(actor_id, (byte)0);
         if(actor == null) {
            return;
         }else {
            if(actor.isGone()) {
               return;
            }

            int gained = packet.stream().readInt();
            if(!Game.lowSpec || actor == Game2.player) {
               Game2.showFloatingText(gained + "xp", actor.x, actor.y - actor.height, (byte)24);
            }

            if(actor != Game2.player || !Game2.logXp) {
               return;
            }

            Game.chat.addMessage(Constants.systemTitle, "+XpSkill: ", gained + "", (byte)1, false);
         }
      }catch(Exception e) {
         ;
      }
   }

   /**
    * Two ints, x then y.
    */
   public static void handleWorldPosition(PacketReader packet) {
      try {
         Config2.posX = packet.stream().readInt();
         Config2.posY = packet.stream().readInt();
      }catch(Exception e) {
         ;
      }
   }

   /**
    * On the first call, creates the local player and resets session state, lists and UI
    * selections, then sends eight requests. The player's record is read only after that, so the
    * requests go out before the player's id is set. Every call then overwrites the player's fields
    * from the record.
    */
   public final void handlePlayerInit(PacketReader packet) {
      try {
         if(Game2.player == null) {
            Game2.player = new World();
            Session.connected = true; // the player is in the game: spawns count from now on
            // Stores the text of the login form's user and password fields.
            AccountStore.saveLogin(Game.login.userField.getText(), Game.login.passwordField.getText());
            Game2.actors.add(Game2.player);
            Game.chat.messages.clear();
            World.buffs.clear();
            World.slots = new short[0];
            Game.menu.index = 0;
            Game.menu.refresh();
            Game.menu.entries.clearAll();
            ChatLog.entries.clear();
            ChatLog.pending.clear();
            ChatLog.current = null;
            ChatLog.last = null;
            ChatLog.selected = null;
            ChatLog.focus = null;
            Overlay.current = null;
            Config2.cache.reset();
            Config2.mapIndex = 0;
            World.marks.clear();
            World.friends.clear();
            World.enemies.clear();
            World.party.clear();
            World.guild = null;
            World.guildRank = 0;
            World.inGuild = false;
            World.lastTime = 0L;
            ItemUtil.weapons.reset(0);
            ItemUtil.armors.reset(0);
            ItemUtil.rings.reset(0);
            ItemUtil.others.reset(0);
            Config2.stepCount = 0;
            Game2.selectedIndex = -1;
            Game2.selection = null;
            Game.chat.addMessage(Constants.welcomeTitle, "", Constants.welcomeText, (byte)1, false);
            Game.chat.select(0);
            Game.chat.reset();
            Game2.menuIndex = 0;
            UiManager.open = false;
            World.firstLoad = true;
            World.needsUpdate = true;
            World.page = 1;
            World.tab = 0;
            World.selectedSlot = -1;

            for(int i = 0; i < World.targets.length; ++i) {
               World.targets[i] = null;
            }

            Game2.player.pendingAction = null;
            Game.dialog = null;
            Popup.current = null;
            DialogBox.current = null;
            World.setOnline(false);
            // Sub-codes go out in the order 1, 8, 2, 3, 4, 5, 6, 7.
            NetworkManager.getInstance().request((byte)0, (byte)1, null);
            NetworkManager.getInstance().request((byte)0, (byte)8, null);
            NetworkManager.getInstance().request((byte)0, (byte)2, null);
            NetworkManager.getInstance().request((byte)0, (byte)3, null);
            NetworkManager.getInstance().request((byte)0, (byte)4, null);
            NetworkManager.getInstance().request((byte)0, (byte)5, null);
            NetworkManager.getInstance().request((byte)0, (byte)6, null);
            NetworkManager.getInstance().request((byte)0, (byte)7, null);
            if(World.loginMode == 1) {
               ChatLog.show(Constants.loginNotice, NoticeColors.login);
            }
         }

         Game2.player.id = packet.stream().readShort();
         Game2.player.name = packet.stream().readUTF();
         AccountStore.saveName(Game2.player.name);
         Game2.player.maxHp = packet.stream().readInt();
         Game2.player.maxMp = packet.stream().readInt();
         Game2.player.hp = packet.stream().readInt();
         Game2.player.mp = packet.stream().readInt();
         Game2.player.level = packet.stream().readShort();
         Game2.player.xp = packet.stream().readShort();
         Game2.player.upgrade = packet.stream().readShort();
         Game2.player.bonusXp = packet.stream().readShort();
         Game2.player.money = packet.stream().readInt();
         Game2.player.role = packet.stream().readByte();
         Game2.player.ready = true;
         Game2.player.damage = packet.stream().readInt();
         World.homeId = packet.stream().readShort();
         Game2.player.flags = packet.stream().readByte();
         // One byte is skipped to keep the following fields aligned.
         packet.stream().readByte();
         World.accountLevel = packet.stream().readByte();
         Game2.player.faction = packet.stream().readByte();
         // Stays 0 unless an attribute entry of type 25 appears below.
         World.specialStat = 0;
         // The spell table sits in the middle of the record. If it fails, the remaining player
         // fields are left unread.
         loadSpellTable(packet);
         World.points = packet.stream().readShort();
         // One count sizes both arrays. All base values come first, then all extra values.
         byte num = packet.stream().readByte();
         World.baseStats = new byte[num];
         World.extraStats = new byte[num];

         int i;
         for(i = 0; i < World.baseStats.length; ++i) {
            World.baseStats[i] = packet.stream().readByte();
         }

         for(i = 0; i < World.extraStats.length; ++i) {
            World.extraStats[i] = packet.stream().readByte();
         }

         Game2.player.attributes.clear();
         byte count = packet.stream().readByte();

         for(i = 0; i < count; ++i) {
            SkillEntry e = new SkillEntry(packet.stream().readByte(), packet.stream().readInt());
            // Types 4 and below and 10 and above go into the attribute list. Types 5 to 9 only
            // feed the stat table.
            if(e.type <= 4 || e.type >= 10) {
               Game2.player.attributes.add(e);
            }

            // Every entry whose type appears in row 0 of the stat table writes its value into row
            // 1 at the same column.
            for(int j = 0; j < World.statTable[0].length; ++j) {
               if(e.type == World.statTable[0][j]) {
                  World.statTable[1][j] = e.value;
               }
            }

            if(e.type == 25) {
               World.specialStat = (short)e.value;
            }
         }

         World.recalculate();
         World.statTexts[0] = Action.format(World.statTable[1][0], (byte)0);
         World.statTexts[1] = Action.format(World.statTable[1][1], (byte)1);
         // Integer arithmetic: with a base of 500 and a per-mille bonus of 200, 500 + 100000 /
         // 1000 = 600, shown as "600".
         World.statTexts[2] = World.statTable[1][2] + World.statTable[1][2] * World.statTable[1][3] / 1000 + "";
         World.statTexts[3] = Action.format(World.statTable[1][4], (byte)1);
         World.statTexts[4] = Action.format(World.statTable[1][5], (byte)1);
         World.statTexts[5] = Action.format(World.statTable[1][6], (byte)1);
      }catch(Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Each group is a UTF name, a minimum level short, an xp-per-level short and count-prefixed
    * byte/int needs. The group's position becomes its id. World.spellGroups is replaced only after
    * every group has been read.
    */
   private static void loadSpellTable(PacketReader packet) throws Exception {
      SpellGroup[] groups = new SpellGroup[packet.stream().readByte()];
      for (int i = 0; i < groups.length; i++) {
         String name = packet.stream().readUTF();
         short minLevel = packet.stream().readShort();
         short xpPerLevel = packet.stream().readShort();
         SkillEntry[] needs = new SkillEntry[packet.stream().readByte()];
         for (int j = 0; j < needs.length; j++) {
            needs[j] = new SkillEntry(packet.stream().readByte(), packet.stream().readInt());
         }
         groups[i] = new SpellGroup((byte) i, minLevel, xpPerLevel, name, needs);
      }
      World.spellGroups = groups;
   }

   /** Hands a server frame of the 4000s to its handler, then lets the game loop run once. */
   public final void dispatch(int command, byte[] payload) {
      // Each frame gets a fresh reader, so handlers never see another frame's position.
      PacketReader packet = new PacketReader(payload);
      switch (command) {
         case 4001: handleEntityAction(packet); break;
         case 4002: handleDataSection(packet); break;
         case 4003: handleEntitySpawn(packet); break;
         case 4004: enqueuePacket(packet); break;
         case 4005: handleEntityRemove(packet); break;
         case 4006: handleEntityDefeat(packet); break;
         case 4007: handleEntityStats(packet); break;
         case 4008: handleXpGain(packet); break;
         case 4009: handleSkillXpGain(packet); break;
         case 4010: handleWorldPosition(packet); break;
         case 4011: handlePlayerInit(packet); break;
         // Unknown commands are reported, and tick() below still runs afterwards.
         default: GameMidlet.unknown(command);
      }
      tick();
   }

   public PacketReader currentPacket = null;
   private int status = 0;
   private static short activeId;
   public static short lastOwnerId;
   public static ItemEntry[] items;
   private static short cachedOffset;
   /**
    * Counts the items accepted by readItemTable and gives each its index.
    */
   private static short itemCounter;
   private static short cachedFlag;
   public static int frameCounter;

}
