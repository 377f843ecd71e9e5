package app.protocol;

import com.silvershield.onepiece.GameMidlet;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Client side of the 3000-series server frames. Each handler reads one frame in wire order and
 * updates game state. Handlers catch their own errors, so a bad frame is dropped and the next one
 * starts with a fresh reader.
 */
public final class PacketHandler extends BaseCanvas {
   /**
    * Five class groups of three item ids each. They are picked by the class index (0 to 4) chosen
    * in a Select Class menu and written into the first three preview items.
    */
   private short[][] idGroupsA = new short[][]{{180, 181, 182}, {183, 184, 185}, {186, 187, 188}, {189, 190, 191}, {192, 193, 194}};
   private short[][] idGroupsB = new short[][]{{212, 213, 214}, {215, 216, 217}, {218, 219, 220}, {221, 222, 223}, {224, 225, 226}};
   /**
    * A map entry packet held back by a trigger script, and the map it goes to. dispatch applies
    * both after the current frame.
    */
   public PacketReader heldSelect = null;
   public short pendingMapId = 0;
   public static byte selectState = 0;
   public static boolean playing = false;
   private static short mapsound = 0;
   private static short bMapSound = -1;
   private int waitfor = 0;
   /**
    * Id of the prompt opened by handleMenuAction or handleMenuActionExt, sent back with the
    * player's choice.
    */
   private static short promptId = 0;
   public static int isClickAnimationOn = 0;
   private static byte[] mapOverlayLayer = null;
   public static short selectedId = -1;
   public static ItemUtil[] npcs = null;
   private static short firstQuestItem = -1;
   private static short secondQuestItem = -1;
   public static byte selectMode = 0;
   public static int cameraFlag = -1;
   public static byte emailType = -1;
   public static String emailContent = "";

    /**
     * A map header held back by a trigger script, and its map id. dispatch loads both after the
     * current frame.
     */
    public PacketReader heldHeader = null;
    public short uid = 0;
    private static short targetPlayerId;
    public static int targetPlayerHp;
    public short pendingId = 0;
    private static short itemCounter;
    public static int frameCounter;
	public static boolean active;
    private static short cachedOffset;
    private int pendingCount = 0;
    public static int count;
    public static short lastOwnerId;
    public static ItemUtil[] items;
    public static byte mode;
    public static byte phase;

   static {
      Static.regClass(37);
      // Puts each reset static back to its start value when the class loads.
      cinitclone();
   }

   /** The handler gets the player's choices in the menus and windows it opens. */
   public PacketHandler() {
      Game.listener = this;
      Game.parentCanvas = this;
   }

   /**
    * Receives choices from the menus this handler builds. action is the code given to NpcItem or
    * Label when the item was made, and value is that item's value. Codes 0, 4 and 12 break to
    * closeDialog after the switch, and code 1 closes and returns. All other codes leave the dialog
    * open.
    */
   public final void menuItemLoaded(int action, int value) {
      switch(action) {
      case 0:
         Audio.getInstance().sendValue(bMapSound, (byte)value);
         break;
      case 1:
         // Value 0 is the OK label built by handleMenuAction, which closes without sending
         // anything. Values 1 and 2 are its hp and mp labels.
         if(value != 0) {
            Audio.getInstance().sendChoice((byte)2, promptId, (byte)value);
         }

         Game.closeDialog();
         return;
      default:
         return;
      case 3:
         // Pages through the skill lists. Each More press shows the next page, and once the index
         // reaches the last page, that page is shown without a More item.
         ++Actor.selectedSkillIndex;
         if(Actor.selectedSkillIndex >= Actor.npcitems.length - 1) {
            Game.menu.show(null, Actor.npcitems[Actor.npcitems.length - 1], value, (byte)2, true, 2, false);
         } else {
            ObjectList nextList = new ObjectList();
            nextList.add(new NpcItem(Constants.moreLabel, 3, value, this));
            Game.menu.show(nextList, Actor.npcitems[Actor.selectedSkillIndex], value, (byte)2, true, 2, false);
         }

         return;
      case 4:
         // Sends the items that onQuestWindow put in slots 0 and 1. A slot never filled since the
         // class was loaded sends -1.
         Audio.getInstance().sendPair((byte)3, firstQuestItem, secondQuestItem);
         break;
      case 5:
         // Values are the option rows in order. Each press flips one setting, and the options are
         // saved at once.
         switch(value) {
         case 0:
            Game2.showNames = !Game2.showNames;
            break;
         case 1:
            Game2.showHpBars = !Game2.showHpBars;
            break;
         case 2:
            Game2.showEffects = !Game2.showEffects;
            break;
         case 3:
            Game2.showChat = !Game2.showChat;
            break;
         case 4:
            Game2.autoAttack = !Game2.autoAttack;
            break;
         case 5:
            Game2.autoPickup = !Game2.autoPickup;
            break;
         case 6:
            Game2.soundOn = !Game2.soundOn;
            break;
         case 7:
            Game2.musicOn = !Game2.musicOn;
         default:
            break;
         }

         AccountStore.saveOptions();
         return;
      case 6:
         // This stays -1 unless the emote view is the current mode.
         byte emoteType = -1;
         if(Game.mode == Game.emotes) {
            emoteType = (byte)Game.emotes.type;
         }

         Audio.getInstance().sendItem((byte)1, emoteType, (short)value, (byte)0, (short)1);
         return;
      case 7:
         ObjectList classList = new ObjectList();

         // Class names start at index 1, so menu index 0 shows class name 1.
         for(int index = 0; index < 5; ++index) {
            classList.add(new NpcItem(Constants.classNames[index + 1], 8, index, this));
         }

         Game.menu.showWithTitle(classList, 2, "Select Class");
         return;
      case 8: {
         int group = value;
         PacketHandler handler = this;

         // Sets the first three preview items to the ids of the chosen class group; for example,
         // group 2 gives 186, 187 and 188. With fewer than three previews, only those present
         // change.
         for(int slot = 0; slot < World.previewItems.size(); ++slot) {
            GroundItem item;
            (item = (GroundItem)World.previewItems.get(slot)).itemId = handler.idGroupsA[group][slot];
            if(slot == 2) {
               break;
            }
         }

         return;
      }
      case 9: {
         ObjectList classMenu = new ObjectList();

         for(int index = 0; index < 5; ++index) {
            classMenu.add(new NpcItem(Constants.classNames[index + 1], 10, index, this));
         }

         Game.menu.showWithTitle(classMenu, 2, "Select Class");
         return;
      }
      case 10: {
         int group = value;
         PacketHandler handler = this;

         // Same as above for the second id table, where group 2 gives 218, 219 and 220.
         for(int slot = 0; slot < World.previewItems.size(); ++slot) {
            GroundItem item;
            (item = (GroundItem)World.previewItems.get(slot)).itemId = handler.idGroupsB[group][slot];
            if(slot == 2) {
               break;
            }
         }

         return;
      }
      case 11:
         Audio.getInstance().sendCommand((byte)5, (short)value, (byte)0);
         return;
      case 12:
         // Value 0 is the OK label. Only the hp and mp labels of handleMenuActionExt send a
         // choice.
         if(value != 0) {
            Audio.getInstance().sendChoiceWithFlag((byte)2, promptId, (byte)value, (byte)0);
         }
         break;
      }

      Game.closeDialog();
   }

   /**
    * Fills the character choice list. The typed login is saved before any read, so it is kept even
    * if the list fails to parse. An empty list sends the player back to the login form.
    */
   public static void loadCharacterList(PacketReader packet) {
      try {
         AccountStore.save(Game.loginForm.userField.getText(), Game.loginForm.passField.getText());
         Clock.characters.clear();
         byte count = packet.stream().readByte();

         for(int index = 0; index < count; ++index) {
            short actorId = packet.stream().readShort();
            String actorName = packet.stream().readUTF();
            Actor actor;
            (actor = new StatusData(actorId, (byte)0, actorName, 0, 0)).rank = packet.stream().readByte();
            actor.avatarId = packet.stream().readShort();
            actor.setWeapon(packet.stream().readShort());
            actor.setArmor(packet.stream().readShort());
            short petId;
            // A negative pet id means no pet.
            if((petId = packet.stream().readShort()) >= 0) {
               actor.pet = new Friend();
               actor.pet.id = petId;
               actor.pet.state = 10;
            }

            byte partCount;
            // Equipment parts default to -1, and a part id is read only when its presence byte is
            // 1, so the record length varies. A negative count throws, and the rest of the list is
            // lost.
            short[] parts = new short[partCount = packet.stream().readByte()];
            for(int part = 0; part < parts.length; ++part) {
               parts[part] = -1;
            }

            for(int part = 0; part < partCount; ++part) {
               byte present;
               if((present = packet.stream().readByte()) == 1) {
                  parts[part] = packet.stream().readShort();
               }
            }

            actor.setEquipment(parts);
            actor.guildFlag = packet.stream().readByte();
            // The guild id is sent only when the flag is nonzero.
            if(actor.guildFlag != 0) {
               actor.guildId = packet.stream().readInt();
            }

            Clock.characters.add(actor);
         }

         if(count == 0) {
            Client.getInstance().showLogin(Game.loginForm);
         } else {
            Clock.getInstance().open();
         }

      } catch (Exception error) {
         error.printStackTrace();
      }
   }

   /**
    * This is the map change frame. prevMapId must be set before matchTrigger runs, because
    * triggers match on the map being left. On a match the packet is held, unread past the map id,
    * and applied at the end of dispatch. Otherwise it is applied now.
    */
   public final void handleSelect(PacketReader packet) {
      try {
         selectState = 0;
         Game.map.prevMapId = Game.map.mapId;
         short mapId;
         if(matchTrigger(mapId = packet.stream().readShort())) {
            pendingMapId = mapId;
            heldSelect = packet;
            playing = false;
         } else {
            this.applyWorldUpdate(packet, mapId);
         }

      } catch (Exception error) {
         error.printStackTrace();
      }
   }

   /**
    * Finds the first trigger row whose column 1 is this map id and whose column 0 is the map being
    * left, then starts its script. Column 2 is stored 1-based, so a stored 1 plays script 0.
    * Columns 3 and 4 go to playScript unchanged. With no trigger table there is never a match.
    */
   private static boolean matchTrigger(int trigger) {
      if(Config2.triggers != null) {
         for(int index = 0; index < Config2.triggers.length; ++index) {
            if(Config2.triggers[index][1] == trigger && Config2.triggers[index][0] == Game.map.prevMapId) {
               Game2.player.playScript((byte)(Config2.triggers[index][2] - 1), Config2.triggers[index][3], Config2.triggers[index][4]);
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Applies a map entry packet. The reads are in wire order and must stay that way: zone, load
    * flag, position, hp and mp pairs (max first), tile flag, map type, then the tile block when
    * the flag is 1. After that come zone data, the hint, the arena block for type 3, and the map
    * name.
    */
   public final void applyWorldUpdate(PacketReader packet, short worldId) {
      try {
         Game.mapView.reset();
         Game2.clearScene();
         MapData update = new MapData();
         Game.map.mapId = worldId;
         ChatLog.mapName = "";
         Game.mapView.zone = packet.stream().readByte();
         byte loadFlag = packet.stream().readByte();
         Game2.player.path = null;
         Game2.player.x = packet.stream().readShort();
         Game2.player.y = packet.stream().readShort();
         // The move target equals the new position, so the player stands still on arrival.
         Game2.player.targetX = Game2.player.x;
         Game2.player.targetY = Game2.player.y;
         Game2.player.maxHp = packet.stream().readInt();
         Game2.player.hp = packet.stream().readInt();
         Game2.player.maxMp = packet.stream().readInt();
         Game2.player.mp = packet.stream().readInt();
         byte tileFlag = packet.stream().readByte();
         // These two checks act on the map type being left, so they must run before the new type
         // is read. Leaving type 3 clears the arena flag, and leaving type 4 puts the default
         // account options back.
         if(Config2.mapType == 3) {
            Game2.player.inArena = false;
         }
         else if(Config2.mapType == 4) {
            AccountStore.apply(AccountStore.defaults);
         }

         Config2.mapType = packet.stream().readByte();
         // The lock timer starts only for type 1 maps in the list of isInstanceLevel.
         if(Config2.mapType == 1 && isInstanceLevel()) {
            Game2.lockTimer = 60;
         }

         if(tileFlag == 1) {
            Config2.hasTiles = true;
            // If the length is larger than what is left in the packet, the read ends with
            // EOFException before any buffer is made. A zero or negative length gives null tiles
            // and reads no bytes for them.
            int tileLen = packet.stream().readInt();
            if(tileLen > packet.stream().available()) {
               throw new java.io.EOFException();
            }

            byte[] battleTiles = null;
            if(tileLen > 0) {
               battleTiles = new byte[tileLen];
               packet.stream().read(battleTiles);
            }

            update.setTiles(battleTiles);
            Game.map.loadTiles(battleTiles);
            // The extra tile block follows the same length rule.
            int bossLen = packet.stream().readInt();
            if(bossLen > packet.stream().available()) {
               throw new java.io.EOFException();
            }

            byte[] bossTiles = null;
            if(bossLen > 0) {
               bossTiles = new byte[bossLen];
               packet.stream().read(bossTiles);
            }

            update.setExtraTiles(bossTiles);
            Game.mapView.extraTiles = bossTiles;
            // The scene list is rebuilt only when tiles come with the packet. Without tiles, the
            // previous list stays as it was.
            Config2.sceneObjects.clear();
            byte sceneCount = packet.stream().readByte();
            update.objects.clear();

            // Each object is placed by where it lies on the map, using a band 115 px wide along
            // each edge. On a map 40 tiles of 24 px wide (960 px), an object at x 850 is in the
            // right band and one at x 100 is in the left band.
            for(int scene = 0; scene < sceneCount; ++scene) {
               SceneObject sceneObj = new SceneObject();
               sceneObj.name = packet.stream().readUTF();
               sceneObj.x = packet.stream().readShort();
               sceneObj.y = packet.stream().readShort();
               update.objects.add(sceneObj);
               // On maps 158, 160, 162, 164 and 166, every object above the bottom band faces up.
               // It is raised 10 px, and its label sits 10 px below its new y, which is where the
               // object was.
               if((Game.map.mapId == 158 || Game.map.mapId == 160 || Game.map.mapId == 162 || Game.map.mapId == 164 || Game.map.mapId == 166) && sceneObj.y < Game.map.height * Config2.tileSize - 115) {
                  sceneObj.y -= 10;
                  sceneObj.side = 2;
                  sceneObj.labelSide = 2;
                  sceneObj.labelX = sceneObj.x;
                  sceneObj.labelY = sceneObj.y + 10;
                  sceneObj.dirY = -1;
               } else if(Game.map.mapId != 157 && Game.map.mapId != 159 && Game.map.mapId != 161 && Game.map.mapId != 163 && Game.map.mapId != 165 && (Game.map.mapId < 167 || Game.map.mapId > 176 || sceneObj.y > 72)) {
                  // Left is tested first, then right, then bottom, so a corner object takes the
                  // left or right side. Side labels sit 8 px outward and 18 px above; the bottom
                  // label sits 20 px above.
                  if(sceneObj.x < 115) {
                     sceneObj.side = 0;
                     sceneObj.labelX = sceneObj.x - 8;
                     sceneObj.labelY = sceneObj.y - 18;
                     sceneObj.labelSide = 0;
                     sceneObj.dirX = -1;
                  } else if(sceneObj.x > Game.map.width * Config2.tileSize - 115) {
                     sceneObj.side = 1;
                     sceneObj.labelSide = 1;
                     sceneObj.labelX = sceneObj.x + 8;
                     sceneObj.labelY = sceneObj.y - 18;
                     sceneObj.dirX = 1;
                  } else if(sceneObj.y > Game.map.height * Config2.tileSize - 115) {
                     sceneObj.side = 3;
                     sceneObj.labelSide = 2;
                     sceneObj.labelX = sceneObj.x;
                     sceneObj.labelY = sceneObj.y - 20;
                     sceneObj.dirY = 1;
                  } else {
                     sceneObj.y -= 10;
                     sceneObj.side = 2;
                     sceneObj.labelSide = 2;
                     sceneObj.labelX = sceneObj.x;
                     sceneObj.labelY = sceneObj.y + 10;
                     sceneObj.dirY = -1;
                  }
               } else {
                  // Objects on these maps stay in the map data but are not placed in the scene
                  continue;
               }

               Config2.sceneObjects.add(sceneObj);
            }
         }

         // A map without tiles may be a side scroll (type 5), which builds its own layout, or an
         // event scene (type 8).
         if(tileFlag == 0) {
            Config2.hasTiles = false;
            if(Config2.mapType == 5) {
               resetLayout(false);
            }
            else if(Config2.mapType == 8) {
               EventScene.start();
            }
         }

         Session.zoneType = packet.stream().readByte();
         Session.zoneTimer = packet.stream().readShort();
         update.zoneType = Session.zoneType;
         update.zoneTimer = Session.zoneTimer;
         // Session.ready lets readEffects accept effects. It is set before the loader starts.
         Session.ready = true;
         if(tileFlag == 1) {
            Game.loader.start(loadFlag);
         }

         byte posX;
         byte posY;
         posX = packet.stream().readByte();
         posY = packet.stream().readByte();
         Session.zoneFlag = packet.stream().readByte();
         // A negative x means no hint, and simple mode never shows one.
         if(posX >= 0 && !Game.simpleMode) {
            Game2.hint = new Marker(posX, posY);
         }
         else {
            Game2.hint = null;
         }

         // Arena maps carry a team slot table of slotCount rows of 2 bytes each, so a count of 3
         // reads 6 bytes.
         if(Config2.mapType == 3) {
            Audio.getInstance().sendState((byte)0);
            World.currentState = World.arenaState;
            byte slotCount;
            Actor.teamSlots = ArrayUtil.byteMatrix(slotCount = packet.stream().readByte(), 2);

            for(int slot = 0; slot < slotCount; ++slot) {
               for(int col = 0; col < 2; ++col) {
                  Actor.teamSlots[slot][col] = packet.stream().readByte();
               }
            }

            World.arenaName = packet.stream().readUTF();
         }

         ChatLog.mapName = packet.stream().readUTF();
         update.mapName = ChatLog.mapName;
         // The map data is cached under the map id as a decimal string, so map 158 is stored under
         // "158" and replaces any older entry. It is written only when every read above succeeded.
         MapData.cache.put(new StringBuffer().append(worldId).toString(), update);
         // Type 4 maps draw the player as a map sprite with animation 4/3. Tiled maps other than
         // types 5 and 8 drop the sprite and use animation 7/7. Maps without tiles keep what
         // resetLayout or the event scene set.
         if(Config2.mapType == 4) {
            Game2.player.sprite = new MapObject(Game2.player.typeId, Game2.player.x, Game2.player.y, 0, (byte)Game2.player.facing);
            Game2.player.setAnimation(4, 3);
            Game2.player.moveMode = 4;
            if(!Game.simpleMode) {
               Game2.modeHint = new Marker((byte)4, (byte)0);
            }
         }
         else if(Config2.hasTiles && Config2.mapType != 5 && Config2.mapType != 8) {
            Game2.player.sprite = null;
            Game2.player.setAnimation(7, 7);
            Game2.modeHint = null;
         }
      } catch (Exception error) {
         // A packet that fails part way leaves the state already written above in place; Audio is
         // told to cancel.
         Audio.getInstance().cancel();
         error.printStackTrace();
      }
   }

   /**
    * These are the maps where a type 1 entry starts the lock timer of 60 (applyWorldUpdate) or the
    * countdown of 60 (loadMap).
    */
   private static boolean isInstanceLevel() {
      return Game.map.mapId == 58 || Game.map.mapId == 59 || Game.map.mapId == 109 || Game.map.mapId == 119 || Game.map.mapId == 120 || Game.map.mapId == 121 || Game.map.mapId == 123;
   }

   /**
    * Builds the side-scrolling layout. When isSoldier is set, the slope is ascending and the
    * player starts at x 0, 20 px below the ground line. Otherwise the slope descends and the
    * player starts a third of the way across, on the ground line.
    */
   public static void resetLayout(boolean isSoldier) {
      SlopeScene.setState((byte)0);
      Game.mapView.extraTiles = null;
      Viewport.camera.x = 0;
      Viewport.camera.y = 0;
      SlopeScene.startX = Config.screenWidth / 3;
      int columnCount;
      if(isSoldier) {
         SlopeScene.ascending = true;
         // The ground line sits at 3/5 of the screen height when isSoldier is set and at 4/5
         // otherwise. On a 320 px screen that is 192 or 256. The division by 5 comes first, so a
         // 321 px screen gives the same values.
         SlopeScene.groundY = Config.screenHeight / 5 * 3;
         SlopeScene.speed = 8;
         Game2.player.x = 0;
         Game2.player.y = SlopeScene.groundY + 20;
      } else {
         SlopeScene.ascending = false;
         SlopeScene.groundY = Config.screenHeight / 5 << 2;
         SlopeScene.speed = 6;
         Game2.player.x = SlopeScene.startX;
         Game2.player.y = SlopeScene.groundY;
      }

      Game2.player.lastFacing = 2;
      Game2.player.facing = 2;
      Game2.player.sprite = new MapObject(Game2.player.typeId, Game2.player.x, Game2.player.y, 0, (byte)Game2.player.facing);
      Game2.player.sprite.setFrame(Game2.player.bodyId, Game2.player.direction);
      World.scrolling = false;
      World.scrollOffset = 0;
      Game2.player.stepX = 2;
      Game2.player.stepY = 2;
      SlopeScene.scrollX = 0;
      // The top of the ground band is 40 px above the ground line.
      SlopeScene.topY = SlopeScene.groundY - 40;
      SlopeScene.slopeTiles.clear();
      SlopeScene.groundTiles.clear();
      SlopeScene.obstacles.clear();
      SlopeScene.pickups.clear();
      SlopeScene.particles.clear();
      // Edge tiles are 24 px wide, with four spare columns past the screen, so a 240 px screen
      // gets 14. Each column's y grows by 5 when isSoldier is set and shrinks by 5 otherwise.
      columnCount = Config.screenWidth / 24 + 4;

      for(int column = 0; column < columnCount; ++column) {
         SceneObject edgeTile;
         (edgeTile = new SceneObject()).x = column * 24;
         if(isSoldier) {
            edgeTile.y = column * 5;
         } else {
            edgeTile.y = -(column * 5);
         }

         edgeTile.variant = RandomUtil.nextInt(7);
         SlopeScene.slopeTiles.add(edgeTile);
      }

      // Ground tiles cover two spare columns. In each column, row 0 starts 6 px above that
      // column's edge tile, and the row bound allows 10 px more per column for the slope. With a
      // 320 px screen, topY 216 and column 0, the bound is (320 - 216 + 0 + 6) / 24 = 4, giving
      // rows 0 to 4.
      for(int column = 0; column < Config.screenWidth / 24 + 2; ++column) {
         for(int row = 0; row <= (Config.screenHeight - SlopeScene.topY + column * 10 + 6) / 24; ++row) {
            SceneObject tile;
            (tile = new SceneObject()).x = column * 24;
            if(isSoldier) {
               tile.y = column * 5 - 6 + row * 24;
            } else {
               tile.y = -column * 5 - 6 + row * 24;
            }

            tile.variant = RandomUtil.nextInt(7);
            if(RandomUtil.nextInt(10) == 0) {
               tile.decorated = true;
            }

            SlopeScene.groundTiles.add(tile);
         }
      }

   }

   public static void readEffects(PacketReader packet) {
      try {
         if(!Session.ready) {
            return;
         }

         while(packet.stream().available() > 0) {
            byte effectType = packet.stream().readByte();
            short effectId = packet.stream().readShort();
            short effectX = packet.stream().readShort();
            short effectY = packet.stream().readShort();
            if(Game2.effects.size() <= 50) {
               Effect effect = new Effect(effectType, effectId, effectX, effectY);
               Game2.effects.add(effect);
            }
         }

      } catch (Exception error) {
         error.printStackTrace();
      }
   }

   /**
    * Stores one image under its id, and the rest of the packet after the id is the image data.
    * Ranges are tested from the highest down, and each table is keyed by the id minus its base,
    * written in decimal: 6700 goes to images6500 under "200".
    */
   public final void storeImage(PacketReader packet) {
      try {
         short msgId = packet.stream().readShort();
         byte[] msgData = new byte[packet.stream().available()];
         packet.stream().read(msgData);
         // A deferred image is queued here and is also stored below.
         if(UiManager2.isDeferred()) {
            PendingQueue.items.add(new PendingImage(msgId, msgData));
         }

         // Ids from 26000 up go to the 10000 table shifted past 10000. For example, 26005 is
         // stored as "10005", beside ids 10000 to 19999, which are stored as "0" to "9999".
         if(msgId >= 26000) {
            UiManager2.images10000.put(new StringBuffer().append((msgId - 26000) + 10000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 25000) {
            UiManager2.images25000.put(new StringBuffer().append(msgId - 25000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 24000) {
            UiManager2.images24000.put(new StringBuffer().append(msgId - 24000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 23000) {
            UiManager2.images23000.put(new StringBuffer().append(msgId - 23000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 22000) {
            UiManager2.images22000.put(new StringBuffer().append(msgId - 22000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 21000) {
            // Ids 21000 to 21999 go to the 4000 table under the full id, such as "21003". They
            // therefore cannot clash with the "0" to "499" keys from ids 4000 to 4499.
            UiManager2.images4000.put(new StringBuffer().append(msgId).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 20000) {
            UiManager2.images20000.put(new StringBuffer().append(msgId - 20000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 10000) {
            UiManager2.images10000.put(new StringBuffer().append(msgId - 10000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 9000) {
            UiManager2.images9000.put(new StringBuffer().append(msgId - 9000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 8000) {
            UiManager2.images8000.put(new StringBuffer().append(msgId - 8000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 7000) {
            UiManager2.images7000.put(new StringBuffer().append(msgId - 7000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 6500) {
            UiManager2.images6500.put(new StringBuffer().append(msgId - 6500).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 6000) {
            UiManager2.images6000.put(new StringBuffer().append(msgId - 6000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 5000) {
            UiManager2.images5000.put(new StringBuffer().append(msgId - 5000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 4500) {
            UiManager2.images4500.put(new StringBuffer().append(msgId - 4500).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 4000) {
            UiManager2.images4000.put(new StringBuffer().append(msgId - 4000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 3000) {
            UiManager2.images3000.put(new StringBuffer().append(msgId - 3000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 2000) {
            UiManager2.images2000.put(new StringBuffer().append(msgId - 2000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else if(msgId >= 1000) {
            UiManager2.images1000.put(new StringBuffer().append(msgId - 1000).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }
         else {
            // Ids below 1000, negatives included, keep the id itself as key.
            UiManager2.images0.put(new StringBuffer().append(msgId).toString(), new DropInfo(ItemUtil.decode(msgData)));
         }

      } catch (Exception error) {
         error.printStackTrace();
      }
   }

   /**
    * Updates a known actor from its full record. If no actor matches the id and type, nothing
    * after the type byte is read. The fields after status depend on kind: kinds 2 and 3 carry
    * monster data, while other kinds carry rank, a skipped byte, two strings for object type 2,
    * and an optional badge.
    */
   public final void readObjectUpdate(PacketReader packet) {
      try {
         short objectId = packet.stream().readShort();
         byte objectType = packet.stream().readByte();
         Actor actor;
         if((actor = Actor.find(objectId, objectType)) != null) {
            byte kind = packet.stream().readByte();
            actor.direction = packet.stream().readByte();
            actor.moveState = packet.stream().readByte();
            byte relation = packet.stream().readByte();
            actor.team = packet.stream().readByte();
            actor.name = packet.stream().readUTF();
            actor.kind = kind;
            actor.avatarId = packet.stream().readShort();
            actor.maxHp = packet.stream().readInt();
            actor.hp = packet.stream().readInt();
            actor.level = packet.stream().readShort();
            actor.score = packet.stream().readInt();
            actor.status = packet.stream().readByte();
            if(actor.kind == 1) {
               actor.stance = 4;
            }

            // An hp of zero or less marks the actor dead and clears its target. Any positive hp
            // resets the death timer.
            if(actor.hp <= 0) {
               actor.setTarget((Actor)null);
               actor.dead = true;
            } else {
               actor.deathTimer = 0;
            }

            if(actor.kind == 2 || actor.kind == 3) {
               // For kinds 2 and 3, a relation of 3 is passed on as -1.
               if(relation == 3) {
                  relation = -1;
               }

               actor.stance = 4;
               if(actor.kind == 3) {
                  actor.stance = 2;
               }

               actor.monsterId = packet.stream().readShort();
               byte monsterType = packet.stream().readByte();
               short monsterLevel = packet.stream().readShort();
               byte monsterDirection = packet.stream().readByte();
               actor.setAnimation(2, 2);
               actor.direction = monsterDirection;
               actor.monsterLevel = monsterLevel;
               actor.setMonsterType(monsterType);
               if(Config2.mapType == 4) {
                  actor.sprite = new MapObject(actor.typeId, actor.x, actor.y, 0, (byte)actor.facing);
                  actor.moveMode = 4;
               }
            } else {
               if(Config2.mapType == 4) {
                  actor.sprite = new MapObject(actor.typeId, actor.x, actor.y, 0, (byte)actor.facing);
                  actor.setAnimation(4, 3);
                  actor.animSpeed = 100;
                  actor.moveMode = 4;
               } else {
                  actor.sprite = null;
                  actor.setAnimation(7, 7);
                  actor.animSpeed = 26;
               }

               actor.rank = packet.stream().readByte();
               packet.stream().readByte();
               if(objectType == 2) {
                  actor.guildName = packet.stream().readUTF();
                  actor.title = packet.stream().readUTF();
               }

               // The badge is read only when bytes remain, so frames without it still parse.
               if(packet.stream().available() > 0) {
                  actor.badge = packet.stream().readByte();
               }

               if(Config2.mapType == 3) {
                  Audio.getInstance().sendActorId(objectId);
                  actor.refresh();
               }

               // In team mode, each actor on team 1 or 2 is renumbered by its place in the actor
               // list among its own team. Actors on other teams keep their index.
               if(Game2.teamMode == 1) {
                  byte firstTeamCount = 0;
                  byte secondTeamCount = 0;

                  for(int index = 0; index < Game2.actors.size(); ++index) {
                     Actor member;
                     if((member = (Actor)Game2.actors.get(index)).team == 1) {
                        member.teamIndex = firstTeamCount;
                        ++firstTeamCount;
                     } else if(member.team == 2) {
                        member.teamIndex = secondTeamCount;
                        ++secondTeamCount;
                     }
                  }

                  if(Game2.autoTarget && Game2.target == null) {
                     Game2.target = actor;
                  }
               }
            }

            // Relation is applied after the kind branch because kinds 2 and 3 may have rewritten
            // it.
            actor.updated = true;
            actor.setRelation(relation);
            actor.register();
         }

      } catch (Exception error) {
         error.printStackTrace();
      }
   }

   public static void cinitclone() {
      selectState = 0;
      playing = false;
      mapsound = 0;
      bMapSound = -1;
      promptId = 0;
      isClickAnimationOn = 0;
      selectedId = -1;
      firstQuestItem = -1;
      secondQuestItem = -1;
      selectMode = 0;
      cameraFlag = -1;
      emailType = -1;
      emailContent = "";
   }

    /**
     * Opens a shop or list window. The header is type, title, category and count, and the item
     * layout depends on category. Categories 4 and 8 are items, 3 is unit entries with a currency
     * byte and cost, 7 is abilities, 102 is looks, 103 and 108 are buildings, 105 is commands, 107
     * is offers, and 11 is plain entries. Any other category shows an empty list.
     */
    public final void loadItems(PacketReader data) {
        try {
            byte type = data.stream().readByte();
            String title = data.stream().readUTF();
            byte category = data.stream().readByte();
            short count = data.stream().readShort();
            ObjectList items = new ObjectList();
            Action item;
            // An item shows its price in the main currency when that price is positive, otherwise
            // in the second currency when that is positive, and otherwise shows no price line.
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
                    item = readActionEntry(data);
                    // Currency byte 0 means the main currency and any other value the second one.
                    // The cost replaces the unit's price.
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
                        // Abilities always show a price line, so a zero main price shows the
                        // second price even when that is 0.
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
                    item = readLookInfo(data);
                    // Each look is followed by an int price and a short second price.
                    item.price = data.stream().readInt();
                    item.altPrice = data.stream().readShort();
                    if (item != null) {
                        if (item.price > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.price).append(" ").append(Constants.currencyName).toString(), (byte) 5);
                        } else if (item.altPrice > 0) {
                            item.setInfo(new StringBuffer().append(Constants.priceLabel).append(" ").append(item.altPrice).append(" ").append(Constants.altCurrencyName).toString(), (byte) 5);
                        } else {
                            // A free look is marked equipped only when the equipped slot with its
                            // index holds the same part id; otherwise it is marked available.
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
                    // Category 108 compares with the secondary equipment, and 103 with the
                    // primary.
                    short blockedType = Game2.player.equippedPrimary;
                    if (category == 108) {
                        blockedType = Game2.player.equippedSecondary;
                    }
                    item = readBuildingInfo(data, category);
                    // Template 772 always shows its special description.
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
                            // These values are reached only when neither price is positive. -2
                            // shows unavailable, -1 locked, and the current item shows equipped
                            // except in type 114 windows.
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
                    String offerTitle = data.stream().readUTF();
                    String offerText = data.stream().readUTF();
                    short reward = data.stream().readShort();
                    item = new ChatLog2(first, second, offerTitle, offerText, reward);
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
            // Page order matters for selectedPage below. Type 110 puts a form first, other windows
            // outside category 107 put the header first, and category 107 windows otherwise have
            // no first page.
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
            // Page 1 is the page after the form or header, and category 107 selects page 0.
            if (category != 107) {
                Game.popup.selectedPage = 1;
            } else {
                Game.popup.selectedPage = 0;
            }
            Game.popup.attachTo(Game.mainScreen);
            // Menu windows (type 99) use layout 0, and all others use layout 1.
            if (type == 99) {
                Game.popup.layoutMode = 0;
            } else {
                Game.popup.layoutMode = 1;
            }
            Game.popup.show();
            // Type 101 windows open with the store page active.
            if (type == 101) {
                if (shopPage != null) {
                    shopPage.activate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a server menu. The style decides what follows each label's text: 1 is an icon action
     * and a colour byte, 3 a quest id and type, 4 a portrait, 5 a quest, and 6 an avatar and a
     * state colour. Other styles send only the text.
     */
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
                        // A negative action byte means no icon.
                        if (action >= 0) {
                            label.setIcon(BaseCanvas.iconSet, 1, action, 0);
                        }
                    }
                    label.setColor(BaseCanvas.colorOf(appearance));
                } else if (style == 3) {
                    short questId = data.stream().readShort();
                    byte questType;
                    // Type 7 links to a known skill and type 4 to an available log entry. Unknown
                    // ids leave the label without an action.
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
                    // The label's own index goes into the action, so the reply names the row that
                    // was picked.
                    label.setAction(new Action((byte) 100, (short) i, quest, (short) 0, (byte) 0, (byte) 0));
                } else if (style == 6) {
                    short avatar = data.stream().readShort();
                    byte questState = data.stream().readByte();
                    label.setAction(new Action((byte) 100, (short) i, avatar, (short) 0, (byte) 0, (byte) 0));
                    label.setColor(BaseCanvas.colorOf(questState));
                }
                labels.add(label);
            }
            // Style 2 shows a plain list. All other styles use showMenu, with panel style 4 for
            // icon menus.
            if (style == 2) {
                Game.menuPanel.showList(labels, "", target, (byte) 2, false, 0, true);
                Game.menuPanel.menuType = menuType;
            } else {
                int panelStyle = 2;
                if (style == 1) {
                    panelStyle = 4;
                }
                Game.menuPanel.showMenu(labels, panelStyle, menuType, target, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0 replaces the quest list with three sections in order (types 0, 1, 2), each counted by
     * a byte. Mode 1 adds one quest, mode 2 removes one, and mode 5 shows a finished quest. Every
     * mode then refreshes NPC markers and hasOpenQuest.
     */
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
                    // A type 0 quest becomes the active one unless its state is 2.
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
                // A new quest replaces the quest it follows, found by previousId.
                if (added != null && (prerequisite = QuestEntry.find(added.previousId)) != null) {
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
                    Page chatPage;
                    (chatPage = new Page()).setQuest(done, true);
                    Game.showDialog(chatPage);
                }
            }
            for (int i = 0; i < Game2.actors.size(); i++) {
                Actor actor;
                if ((actor = (Actor) Game2.actors.get(i)).kind == 2) {
                    actor.refreshMarker();
                }
            }
            // hasOpenQuest is true when any quest of kind 0 or 2 is listed.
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

    /**
     * Reads a type 2 quest. A failure after the id returns the quest filled so far, and a failure
     * on the id returns null.
     */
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

    /**
     * Reads a type 1 quest. Each objective starts with its type, and types 1 and 2 carry three
     * shorts for the target.
     */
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

    /**
     * Reads a type 0 quest. The objective count byte comes before the hint and is given to the
     * single Quest objective.
     */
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

    /**
     * Sets a player's portrait and subtitle, then adds a minimap marker at its tile with the two
     * offset bytes. Any failure is dropped without a trace.
     */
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

    /**
     * Marker list updates: 5 replaces the list, 1 adds or updates one marker, 2 removes one, and 3
     * clears the list. Actions 0 and 7 announce without touching the list.
     */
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
                    for (int j = 0; j < World.markers.size(); j++) {
                        ChatEntry entry;
                        // A marker is placed on a kind 0 actor whose actor id matches.
                        if ((entry = (ChatEntry) World.markers.get(j)).actorId == actor.actorId && actor.kind == 0) {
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
            // The marker screen is redrawn only when the marker count changed, so updating an
            // existing marker does not redraw it.
            if (World.markers.size() != prevMarkerSize && Game.currentScreen == Ui.instance()) {
                Ui.instance().refresh();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Puts filtered speech over the speaking actor. Only kind 0 actors also write to the nearby
     * chat channel.
     */
    public static void receiveChat(PacketReader data) {
        try {
            Actor actor = null;
            short targetIdx = data.stream().readShort();
            byte type = data.stream().readByte();
            if ((actor = Actor.find(targetIdx, type)) == null) {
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
            // Messages that are empty or blank after filtering are dropped.
            if (msg != null && msg.trim().length() != 0) {
                // Channels are matched by exact text. System and notice messages use style 0 and
                // player channels style 1. Any other channel gets its own name as a prefix.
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

    /** An item of a list: its id and count, with what the item table knows of it. */
    private static Action readItem(PacketReader data, boolean hasLore, byte category) {
        Action item = null;
        try {
            short id = data.stream().readShort();
            short count = data.stream().readShort();
            item = new Action(category, id, id, count, (byte) 0, (byte) 0);
            Action known = ChatLog2.get(id);
            if (known != null) {
                item.name = known.name;
                item.price = known.price;
                item.altPrice = known.altPrice;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /** A unit of a list, the item list or a character's gear: its id, name, kind and level, then its stats and entries; a unit of a list of units keeps the list's type 3 as its kind. */
    private static Unit readUnitInfo(PacketReader data, boolean listed) {
        Unit unit = null;
        try {
            short id = data.stream().readShort();
            String name = data.stream().readUTF();
            byte kind = data.stream().readByte();
            // Skipped fields are still read so the next record starts at the right byte. The
            // record ends with two lists of (byte, short) pairs, a byte, and a list of shorts,
            // each list counted by a byte.
            data.stream().readByte();
            short level = data.stream().readShort();
            short templateId = data.stream().readShort();
            data.stream().readByte();
            data.stream().readByte();
            data.stream().readByte();
            byte open = data.stream().readByte();
            data.stream().readByte();
            int code = data.stream().readInt();
            data.stream().readShort();
            data.stream().readByte();
            data.stream().readByte();
            byte count = data.stream().readByte();
            for (int i = 0; i < count; i++) {
                data.stream().readByte();
                data.stream().readShort();
            }
            count = data.stream().readByte();
            for (int i = 0; i < count; i++) {
                data.stream().readByte();
                data.stream().readShort();
            }
            data.stream().readByte();
            count = data.stream().readByte();
            for (int i = 0; i < count; i++) {
                data.stream().readShort();
            }
            unit = new Unit(id, templateId, listed ? 3 : kind, level);
            unit.name = name;
            unit.code = code;
            unit.status = open;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unit;
    }

    /** An ability of a list: its id and xp, with what the ability table knows of it. */
    private static Action readAbility(PacketReader data, boolean hasLore) {
        Action ability = null;
        try {
            // The id is a single byte, and the registry key is its decimal text.
            byte id = data.stream().readByte();
            short xp = data.stream().readShort();
            ability = new Action((byte) 7, id, id, xp, (byte) 0, (byte) 0);
            Action known = (Action) Action.registry.get(new StringBuffer().append(id).toString());
            if (known != null) {
                ability.name = known.name;
                ability.price = known.price;
                ability.altPrice = known.altPrice;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ability;
    }

    /** A look of a list: its slot, name and the part it puts on. */
    private static Action readLookInfo(PacketReader data) {
        Action look = null;
        try {
            byte slot = data.stream().readByte();
            String name = data.stream().readUTF();
            data.stream().readByte();
            short equipId = data.stream().readShort();
            short templateId = data.stream().readShort();
            look = new Action((byte) 102, templateId, templateId, (short) 1, slot, (byte) 0);
            look.name = name;
            look.equipId = equipId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return look;
    }

    /** A building or ship of a list: its id, name and template. */
    private static Action readBuildingInfo(PacketReader data, byte category) {
        Action building = null;
        try {
            byte id = data.stream().readByte();
            String name = data.stream().readUTF();
            data.stream().readByte();
            short templateId = data.stream().readShort();
            data.stream().readShort();
            building = new Action(category, id, templateId, (short) 1, (byte) 0, (byte) 0);
            building.name = name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return building;
    }

    /** A command of a list: its id, name, text, xp and the parts it needs. */
    private static Action readCommandInfo(PacketReader data) {
        Action command = null;
        try {
            byte id = data.stream().readByte();
            String name = data.stream().readUTF();
            String text = data.stream().readUTF();
            short xp = data.stream().readShort();
            byte count = data.stream().readByte();
            for (int i = 0; i < count; i++) {
                data.stream().readShort();
            }
            // The xp is passed as the action's second id.
            command = new Action((byte) 105, id, xp, (short) 1, (byte) 0, (byte) 0);
            command.name = name;
            command.showDescription = true;
            command.setDescription(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return command;
    }

    /**
     * Updates what a player wears. Any slot may carry a full unit record before its part id.
     * Player type 1 uses the other-player wearing set.
     */
    public final void updateWearing(final PacketReader packet) {
        Player player = null;
        try {
            short playerId = packet.stream().readShort();
            byte playerType = packet.stream().readByte();
            player = Player.find(playerId, playerType);
            if (player != null) {
                new StringBuffer("update charwearing name=").append(player.name).toString();
                player.setHeadId(packet.stream().readShort());
                player.setBodyId(packet.stream().readShort());
                final byte count = packet.stream().readByte();
                final short[] array = new short[count];
                for (int i = 0; i < array.length; ++i) {
                    array[i] = -1;
                }
                for (int i = 0; i < count; ++i) {
                    byte hasInfo = packet.stream().readByte();
                    // item details are read for every player, and kept only when they belong to the local hero
                    if (hasInfo == 1) {
                        final Action info = readUnitInfo(packet, false);
                        // Records are kept by slot index as text, and a kind 1 record also sets
                        // the hero's main item code.
                        if (player == Game2.hero) {
                            Game2.hero.itemInfos.put(new StringBuffer().append(i).toString(), info);
                            if (info.kind == 1) {
                                Game2.hero.mainItemCode = info.code;
                            }
                        }
                    }
                    array[i] = packet.stream().readShort();
                }
                if (playerType == 1) {
                    player.setOtherWearing(array);
                }
                else {
                    player.setWearing(array);
                }
                
                // Only a change to the hero redraws the equipment screen and marks the loading
                // state dirty.
                if (player == Game2.hero) {
                    if (Game.currentScreen == Game.equipScreen) {
                        for (int i = 0; i < Game.equipScreen.items.size(); ++i) {
                            ((Actor2)Game.equipScreen.items.get(i)).refresh();
                        }
                    }
                	LoadingState.dirty = true;
                    ScreenManager.refresh(false);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Passes a numbered raw block on. A length of 0 or less passes null.
     */
    public static void receiveRawData(final PacketReader packet) {
        try {
        	final byte number = packet.stream().readByte();
            final short length = packet.stream().readShort();
            byte[] array = null;
            if (length > 0) {
                array = new byte[length];
                for (int i = 0; i < array.length; ++i) {
                    array[i] = packet.stream().readByte();
                }
            }
            Game.rawDataHandler.receive(number, array);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Item list updates: 0 shows an item popup, 1 adds or replaces an item, 2 sets an item's
     * state, and 3 removes an item and clears it from every quick slot page.
     */
    public final void updateItemList(final PacketReader packet) {
        try {
            final byte action = packet.stream().readByte();
            if (action == 0 || action == 1) {
                final GroundItem item = readGroundItem(packet);
                if (item == null) {
                    return;
                }
                if (action == 0) {
                    final GroundItemMessage message = new GroundItemMessage();
                    message.setItem(item);
                    Game.showPopup(message);
                }
                else if (action == 1) {
                    final Action existing = GroundItem.findById(item.id);
                    // A replacing item keeps the order of the item it replaces. A new item takes
                    // the next counter value, so order follows first arrival.
                    if (existing != null) {
                        item.order = existing.order;
                        World.groundItems.set(item, World.groundItems.indexOf(existing));
                    }
                    else {
                        item.order = itemCounter;
                        itemCounter++;
                        World.groundItems.add(item);
                    }
                    // The list is re-sorted after every add or replace.
                    World.groundItems = Action.sort(World.groundItems);
                }
            	if (action == 1) {
            		if (item.kind == 1) {
                        if (item.count == 1) {
                            // put the item into the first free quick slot of the current page
                            int placed = 0;
                            // Only the current page is searched, and the loop is bounded by the
                            // length of page 0.
                            for (int i = 0; i < World.quickSlots[0].length && placed == 0; ++i) {
                                final QuickSlot slot = World.quickSlots[World.slotPage][i];
                                if (slot.entry == null) {
                                    final QuickSlotEntry entry = new QuickSlotEntry(item.id, (short)(-1));
                                    entry.order = item.order;
                                    entry.templateId = item.templateId;
                                    entry.special = item.kind == 2;
                                    World.setSlot(i, entry, null);
                                    placed = 1;
                                }
                            }
                        }
                        else if (item.count > 1) {

                            // A stack of more than one shows the drop notice over the hero. When
                            // the item's quest has a reward, the notice shows that reward's icon.
                            final QuestMessage questMessage = GroundItem.getQuest(item.templateId);
                            
                            DropData dropData = null;
                            if (  questMessage != null &&  questMessage.reward != null) {
                                dropData = new DropData(questMessage.reward, ItemUtil.widthOf( questMessage.reward.iconId),  ItemUtil.heightOf( questMessage.reward.iconId));
                            }
                            
                        	Game2.showFloatingText(Constants.dropNotice, Game2.hero.x, Game2.hero.y - Game2.hero.height, (byte)2, dropData, 0);

                        }
            		}
                    World.updateItems();
            	}
            	
                // While hasPending is set, it stays set only if some item still has count -1 and,
                // for kind 3, the expiry time has not passed. While it is clear, only this item
                // can set it. Actions 0 and 1 both reach this check.
                if (World.hasPending) {
                	World.hasPending = false;
                    for (int i = 0; i < World.groundItems.size(); ++i) {
                        final GroundItem groundItem = (GroundItem)World.groundItems.get(i);
                        if (groundItem.count == -1 && (groundItem.kind != 3 || Clock.now < World.expireTime)) {
                        	World.hasPending = true;
                            break;
                        }
                    }
                }
                else if (item.count == -1) {
                	World.hasPending = true;
                }
            }
            if (action == 2) {
                final short itemId = packet.stream().readShort();
                final GroundItem item = GroundItem.findById(itemId);
                if (item != null) {
                    item.state = packet.stream().readShort();
                }
            }
            if (action == 3) {
                final short itemId = packet.stream().readShort();
                final GroundItem removed = GroundItem.findById(itemId);
                // Every quick slot page is cleared of the removed id before the item leaves the
                // list.
                for (int i = 0; i < World.quickSlots.length; ++i) {
                    for (int j = 0; j < World.quickSlots[i].length; ++j) {
                        if (World.quickSlots[i][j].entry != null && World.quickSlots[i][j].entry.id == itemId) {
                        	World.quickSlots[i][j].entry = null;
                        }
                    }
                }
                World.groundItems.remove(removed);
                World.updateItems();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Message list updates: 0 posts one, 1 removes the first with the id, 2 replaces the list and
     * opens it, and 3 appends one.
     */
    public final void updateMessageList(final PacketReader packet) {
        try {
            final byte action = packet.stream().readByte();
            if (action == 0) {
                ChatEntry.post(packet.stream().readShort(), (byte)0, packet.stream().readUTF(), Constants.messageTitle, 0, 0);
            }
            else if (action == 1) {
                final int entryId = packet.stream().readInt();
                for (int i = 0; i < World.entryList.size(); ++i) {
                    final ChatEntry entry = (ChatEntry)World.entryList.get(i);
                    if (entry.id == entryId) {
                        World.entryList.remove(entry);
                        break;
                    }
                }
            }
            else {
                ChatEntry entry = null;
                if (action == 2) {
                    final ObjectList arrayList = new ObjectList();
                    final byte count = packet.stream().readByte();
                    for (int j = 0; j < count; ++j) {
                        entry = readPlayerEntry(packet);
                        if (entry != null) {
                            arrayList.add(entry);
                        }
                    }
                    World.entryList = arrayList;
                    UiManager.dirty = true;
                    UiManager.getInstance().items = World.entryList;
                    UiManager.getInstance().rebuild();
                    // suppressOpen skips opening once and is cleared after every full list.
                    if (!ViewFlags.suppressOpen) {
                        UiManager.getInstance().show(Game.gameScreen);
                    }
                    ViewFlags.suppressOpen = false;
                }
                else if (action == 3) {
                    entry = readPlayerEntry(packet);
                    if (entry != null) {
                        World.entryList.add(entry);
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The entry layout depends on the window type. Types that DialogWindow marks as compact use
     * compact entries, type 9 uses full entries with looks, and all others use standard entries.
     * Type 2 opens a trade request, 9 a chat request, and the rest a dialog.
     */
    public final void openTradeWindow(final PacketReader packet) {
        try {
            final byte type = packet.stream().readByte();
            final String title = packet.stream().readUTF();
            final byte flag = packet.stream().readByte();
            final ObjectList arrayList = new ObjectList();
            final byte count = packet.stream().readByte();
            for (int i = 0; i < count; ++i) {
                ChatEntry b = null;
                if (DialogWindow.usesCompactEntries(type)) {
                    b = readPlayerEntryShort(packet);
                }
                else if (type == 9) {
                    b = readPlayerEntryFull(packet);
                }
                else {
                    b = readPlayerEntry(packet);
                }
                if (b != null) {
                    arrayList.add(b);
                }
            }
            if (type == 2) {
                (TradeRequest.current = new TradeRequest(type, arrayList, title, flag)).show(Game.gameScreen);
                TradeRequest.current.blocking = false;
            }
            else if (type == 9) {
                (ChatRequest.current = new ChatRequest(arrayList, (byte)0, (byte)0)).show(Game.gameScreen);
            }
            else {
                (DialogWindow.current = new DialogWindow(type, arrayList, title, flag)).show(Game.gameScreen);
            	DialogWindow.current.blocking = false;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads a standard entry. An entry carrying the hero's name is marked as self.
     */
    private static ChatEntry readPlayerEntry(final PacketReader packet) {
        ChatEntry b = null;
        try {
            b = new ChatEntry(packet.stream().readInt());
            b.name = packet.stream().readUTF();
            if (b.name.compareTo(Game2.hero.name) == 0) {
            	b.isSelf = true;
            }
            b.level = packet.stream().readShort();
            b.classId = packet.stream().readShort();
            b.headId = packet.stream().readShort();
            b.bodyId = packet.stream().readShort();
            b.status = packet.stream().readByte();
            b.text = packet.stream().readUTF();
            b.extra = packet.stream().readShort();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * A compact entry with a short id and a normalised name.
     */
    private static ChatEntry readPlayerEntryShort(final PacketReader packet) {
        ChatEntry b = null;
        try {
            final short entryId = packet.stream().readShort();
            b = new ChatEntry(entryId);
            final String utf = packet.stream().readUTF();
            b.name = GameMidlet.normalize(utf);
            b.text = packet.stream().readUTF();
            b.amount = packet.stream().readShort();
            b.extra = packet.stream().readShort();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * An entry with six look part ids, rank and points, kept on a new Player.
     */
    private static ChatEntry readPlayerEntryFull(final PacketReader packet) {
        ChatEntry b = null;
        try {
            b = new ChatEntry(packet.stream().readInt());
            b.name = packet.stream().readUTF();
            if (b.name.compareTo(Game2.hero.name) == 0) {
            	b.isSelf = true;
            }
            final short headId = packet.stream().readShort();
            final short bodyId = packet.stream().readShort();
            final short weaponId = packet.stream().readShort();
            final short hatId = packet.stream().readShort();
            final short armorId = packet.stream().readShort();
            final short shoeId = packet.stream().readShort();
            b.player = new Player();
            b.player.setHeadId(headId);
            b.player.setBodyId(bodyId);
            b.player.weaponId = weaponId;
            b.player.hatId = hatId;
            b.player.armorId = armorId;
            b.player.shoeId = shoeId;
            b.player.rank = packet.stream().readInt();
            b.player.points = packet.stream().readInt();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }



    /**
     * Adds a server line to the chat log. The colour index reads from the chat palette for type 0
     * and the system palette for type 1; any other type gets no colour.
     */
    public static void handleServerInfo(final PacketReader packet) {
        try {
            final byte type = packet.stream().readByte();
            final String s = GameMidlet.normalize(packet.stream().readUTF());
            final byte colorIndex = packet.stream().readByte();
            final MessageBuilder info = new MessageBuilder(s, type);
            TextColor color = null;
            if (type == 0) {
                color=BaseCanvas.chatColor(colorIndex);
            }
            if (type == 1) {
                color=BaseCanvas.systemColor(colorIndex);
            }
            info.setColor(color);
            // The duration is optional. A packet that ends before it leaves the builder's duration
            // as it was.
            try {
                info.duration = packet.stream().readShort();
            }
            catch (Exception ignored) {}
            ChatLog.add(info);
            new StringBuffer("vao day info server info=").append(s).toString();
        }
        catch (Exception ignored) {}
    }

    /**
     * Checks each cached data file against the server's version. A file is requested again when
     * its version differs or its stored copy is missing; otherwise the stored copy is loaded. The
     * shorts come in a fixed order, and two of them are skipped.
     */
    public static void loadDataFiles(final PacketReader packet) {
        try {
            final short monsterVersion = packet.stream().readShort();
            final short potionVersion = packet.stream().readShort();
            // During a reconnect the monster and potion files are not checked, but their versions
            // are still read so the reads below line up.
            if (!Game.reconnecting) {
                if (monsterVersion != Audio.monsterVersion || AccountStore.missing("dataMon")) {
                    Audio.monsterVersion = AccountStore.keep(monsterVersion, "dataMon");
                    Audio.getInstance().request((byte)15);
                }
                else {
                    NpcInfo.load(AccountStore.open("dataMon"), false);
                }
                if (potionVersion != Audio.potionVersion || AccountStore.missing("dataPotion")) {
                    Audio.potionVersion = AccountStore.keep(potionVersion, "dataPotion");
                    Audio.getInstance().request((byte)25);
                }
                else {
                    ChatLog2.load(AccountStore.open("dataPotion"), false, (byte)4);
                }
            }
            else {
                Session.reconnected = true;
            }
            final short attributeVersion = packet.stream().readShort();
            if (attributeVersion != Audio.attributeVersion || AccountStore.missing("dataAttri")) {
                Audio.attributeVersion = AccountStore.keep(attributeVersion, "dataAttri");
                Audio.getInstance().request((byte)2);
            }
            else {
                Action.load(AccountStore.open("dataAttri"), false);
            }
            packet.stream().readShort();
            final short mapNameVersion = packet.stream().readShort();
            if (mapNameVersion != Audio.mapNameVersion || AccountStore.missing("dataNameMap")) {
                Audio.mapNameVersion = AccountStore.keep(mapNameVersion, "dataNameMap");
                Audio.getInstance().request((byte)6);
            }
            else {
                Config2.load(AccountStore.open("dataNameMap"), false);
            }
            final short questVersion = packet.stream().readShort();
            if (questVersion != Audio.questVersion || AccountStore.missing("dataNamePotionquest")) {
                Audio.questVersion = AccountStore.keep(questVersion, "dataNamePotionquest");
                Audio.getInstance().request((byte)7);
            }
            else {
                QuestEntry.load(AccountStore.open("dataNamePotionquest"), false);
            }
            packet.stream().readShort();
            final short imageVersion = packet.stream().readShort();
            // A new image version clears stored images unless the stored version is -1.
            if (imageVersion != Audio.imageVersion) {
                if (Audio.imageVersion != -1) {
                    GameMidlet.clearImages();
                }
                Audio.imageVersion = imageVersion;
                AccountStore.save(imageVersion, "VerdataImageSave");
            }
            final short upgradeVersion = packet.stream().readShort();
            if (upgradeVersion != Audio.upgradeVersion || AccountStore.missing("dataUpgradeSave")) {
                Audio.upgradeVersion = AccountStore.keep(upgradeVersion, "dataUpgradeSave");
                Audio.getInstance().request((byte)12);
            }
            else {
                UpgradeData.load(AccountStore.open("dataUpgradeSave"), false);
            }
            final short clanPotionVersion = packet.stream().readShort();
            if (clanPotionVersion != Audio.clanPotionVersion || AccountStore.missing("dataPotionClan")) {
                Audio.clanPotionVersion = AccountStore.keep(clanPotionVersion, "dataPotionClan");
                Audio.getInstance().request((byte)18);
            }
            else {
                ChatLog2.load(AccountStore.open("dataPotionClan"), false, (byte)8);
            }
            // Once every file has been handled, login continues from the login screen, or the
            // server list is shown again.
            DataState.dataReady = true;
            Game.onDataReady();
            
            if (Game.currentScreen == Game.loginScreen) {
            	Game.loginScreen.login(false, (byte) 0, Game.loginScreen.userField.getText(), Game.loginScreen.passwordField.getText());
            }
            else if (Game.currentScreen == Game.serverScreen) {
            	ServerScreen.show(true);
            }
            
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only type 21 carries an NPC id. Each option is a type, label, icon, int value and style.
     * Types 23 and 24 open a menu at the hero with icons 325 and 326. Type 22 is kept in
     * pendingDialog for later, and all others show now.
     */
    public static void openDialog(final PacketReader packet) {
        try {
            final byte type = packet.stream().readByte();
            short npcId = -1;
            if (type == 21) {
                npcId = packet.stream().readShort();
            }
            final String title = packet.stream().readUTF();
            final String text = packet.stream().readUTF();
            final byte count = packet.stream().readByte();
            final DialogOption[] array = new DialogOption[count];
            for (int i = 0; i < count; ++i) {
                final byte optionType = packet.stream().readByte();
                final String label = packet.stream().readUTF();
                final short icon = packet.stream().readShort();
                final int value = packet.stream().readInt();
                final byte style = packet.stream().readByte();
                array[i] = new DialogOption((short)i, optionType, label, 0, 0, icon, style);
                array[i].value = value;
            }
            final DialogView dialog = new DialogView();
            if (type == 23) {
                final DialogOption option = new DialogOption((short)(-1), (byte)4, Constants.menuTitle, Game2.hero.x, Game2.hero.y, (short)325, (byte)4);
                option.options = array;
                Game2.openMenu(option);
                return;
            }
            if (type == 24) {
                final DialogOption option = new DialogOption((short)(-1), (byte)4, Constants.menuTitle, Game2.hero.x, Game2.hero.y, (short)326, (byte)4);
                option.options = array;
                Game2.openMenu(option);
                return;
            }
            if (type == 22) {
                dialog.setup(type, title, text, array, npcId, Game2.hero);
                Game.pendingDialog = dialog;
                return;
            }
            dialog.setup(type, title, text, array, npcId);
            Game.showPopup(dialog);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only type 0 is handled. The trailing flag byte is optional and defaults to 0.
     */
    public static void showNotice(final PacketReader packet) {
        try {
            final byte type = packet.stream().readByte();
            if (type != 0) {
                return;
            }
            final short messageId = packet.stream().readShort();
            final String text = packet.stream().readUTF();
            final short extra = packet.stream().readShort();
            byte flag = 0;
            if (packet.stream().available() > 0) {
                flag = packet.stream().readByte();
            }
            ChatEntry.post(messageId, (byte)3, text, Constants.noticeTitle, extra, flag);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds a party. Mode 1 also sets a status on the named player unless that player is the
     * hero. A skill list follows only the hero's member id, and members not found locally are left
     * out.
     */
    public static void updatePartyMembers(final PacketReader packet) {
        try {
            final byte mode = packet.stream().readByte();
            final short partyId = packet.stream().readShort();
            final short playerId = packet.stream().readShort();
            final byte playerType = packet.stream().readByte();
            final short ownerId = packet.stream().readShort();
            final short statusValue = packet.stream().readShort();
            final int score = packet.stream().readInt();
            final byte memberType = packet.stream().readByte();
            final byte memberCount = packet.stream().readByte();
            if (mode == 1) {
                final Player player = Player.find(playerId, playerType);
                if (player != null && player != Game2.hero) {
                    player.setStatus((byte)1, statusValue, (short)0);
                }
            }
            final PartyInfo party = new PartyInfo(partyId);
            party.setScore(score);
            party.ownerId = ownerId;
            final ObjectList members = new ObjectList();
            for (int i = 0; i < memberCount; ++i) {
                final short memberId = packet.stream().readShort();
                final Player member = Player.find(memberId, memberType);
                if (member != null) {
                    members.add(member);
                    if (member == Game2.hero) {
                        for (byte skillCount = packet.stream().readByte(), n = 0; n < skillCount; ++n) {
                            final SkillEntry info = new SkillEntry(packet.stream().readByte(), packet.stream().readShort());
                            party.skills.add(info);
                        }
                    }
                    member.setParty(party);
                }
            }
            final byte locationFlag = packet.stream().readByte();
            // Location flag 3 carries the party's map and position.
            if (locationFlag == 3) {
                final short mapId = packet.stream().readShort();
                final short x = packet.stream().readShort();
                final short y = packet.stream().readShort();
                party.located = true;
                party.mapId = mapId;
                party.x = x;
                party.y = y;
                for (int j = 0; j < members.size(); ++j) {
                    ((Player)members.get(j)).refreshParty();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Enters a map from a short header: map id as a byte, map type, position, hp and mp pairs (max
     * first), kind and area. Errors are dropped.
     */
    public static void resetPlayerState(final PacketReader packet) {
        try {
        	Session.elapsed = 0;
            Game.mapLoader.reset();
            Game.view.mode = Game.view.defaultMode;
            Game2.clearScene();
            Game.mapLoader.mapId = packet.stream().readByte();
            final byte mapType = packet.stream().readByte();
            Game2.hero.path = null;
            Game2.hero.x = packet.stream().readShort();
            Game2.hero.y = packet.stream().readShort();
            Game2.hero.maxHp = packet.stream().readInt();
            Game2.hero.hp = packet.stream().readInt();
            Game2.hero.maxMp = packet.stream().readInt();
            Game2.hero.mp = packet.stream().readInt();
            Session.mapKind = packet.stream().readByte();
            Session.areaId = packet.stream().readShort();
            Session.ready = true;
            Game.gameScreen.changeMap(mapType);
        }
        catch (Exception ex) {}
    }

    /**
     * Replaces a player's skill levels with a byte-counted list of shorts.
     */
    public static void setSkillLevels(final PacketReader packet) {
        try {
            Player player = Player.find(packet.stream().readShort(), (byte)0);
            byte count = packet.stream().readByte();
            player.skillLevels = new short[count];
            for (int i = 0; i < count; ++i) {
                player.skillLevels[i] = packet.stream().readShort();
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * Loads a byte-counted block into a Packet popup. A negative count fails and is dropped.
     */
    public static void processPacketData(PacketReader reader) {
		try {
			var dataLen = reader.stream().readByte();
			var data = new byte[dataLen];
			
			for (int i = 0; i < data.length; i++) {
				data[i] = reader.stream().readByte();
			}
			
			Packet message = new Packet();
            message.load(data, (byte)0);
            Game.showPopup(message);
            
		} catch (Exception e) {}
	}

    /**
     * Only result 0 carries a message. It resets the login screen and then shows the message.
     */
    public static void handleLoginResult(PacketReader reader) {
		try {
			var result = reader.stream().readByte();
			if (result != 0) return;
			var message = reader.stream().readUTF();
			Game.loginScreen.state = 0;
			Game.loginScreen.reset();
			Game.showAlert(message);
		} catch (Exception e) {
		}
	}

    /**
     * For a listed player with the id, the flag type is read, and the time follows only for
     * nonzero flag types.
     */
    public static void updateStatusFlags(PacketReader packet) {
		try {
			final short id = packet.stream().readShort();
			for (int i = 0; i < PlayerList.players.size(); i++) {
                var player = (Player) PlayerList.players.get(i);
                if (player.id == id) {
                	player.flagType = packet.stream().readByte();
				   if (player.flagType != 0) 
					   player.flagTime = packet.stream().readInt();
				   else                   
					   player.flagTime = 0;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A character outside the horizontal view is killed locally, with hp set to 0 and no target.
	 */
	public static void removeCharacter(PacketReader packet) {
		try {
			var id = packet.stream().readShort();
            Player player = Player.find(id, (byte) 1);
			if (player != null) {
				// characters still inside the visible area are kept
				if (player.x >= Viewport.camera.x && player.x <= Viewport.camera.x + Config.screenWidth)
					return;
				player.hp = 0;
				player.setTarget((Player) null);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Shows kill or collect progress, coloured as finished once current reaches total. Kill
	 * targets are looked up by the id cut to a byte, so id 300 looks up 44. Collect targets beyond
	 * the name table are not shown.
	 */
	public static void showProgressMessage(final PacketReader packet) {
        try {
        	final short targetId = packet.stream().readShort();
            final byte kind = packet.stream().readByte();
            final short current = packet.stream().readShort();
            final short total = packet.stream().readShort();
            TextColor color = TextColor.inProgress;
            if (current >= total) {
            	color = TextColor.finished;
            }
            if (kind == 1) {
            	NpcInfo npc = PlayerLookup.find((int) (byte) targetId);
            	String text = new StringBuffer(String.valueOf(Constants.killLabel)).append(" ").append(npc.name).append(": ").append(current).append("/").append(total).toString();
                ChatLog.add(text, color);
            }
            else if (kind == 5) {
                if(targetId < MapNames.names.length) {           	
                	String text = new StringBuffer(String.valueOf(Constants.collectLabel)).append(" ").append(MapNames.names[targetId]).append(": ").append(current).append("/").append(total).toString();
                    ChatLog.add(text, color);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
	}

	/**
	 * Shows the hit effect (56) on a living target only.
	 */
	public static void handleAttackResult(PacketReader packet) {
		try {
			var enemyId= packet.stream().readShort();
			var enemyType= packet.stream().readByte();
			var damage= packet.stream().readShort();
			var hp= packet.stream().readShort();
            Player enemy = Player.find(enemyId, enemyType);
			if (enemy != null && !enemy.isDead()) {
				Game2.addEffect((short) 56,0, damage, hp,enemyId, enemyType, (byte)enemy.direction, enemy);
			}
		} catch (Exception e) {}
	}

    /** An item of the item list: the unit record, whose level is the count (-1 while it waits). */
    private static GroundItem readGroundItem(PacketReader data) {
        return readUnitInfo(data, false);
    }

	/**
	 * Plays an actor's move or skill effect from the actor's position when the packet arrives.
	 * Effect 10014 plays only effect 69. Effect 10016 plays effect 70 at each listed point, and
	 * its first two shorts are read but not used.
	 */
	public static void handleMoveEffect(PacketReader stream) {
		try {
			short actorType = stream.stream().readShort();
			byte actorId = stream.stream().readByte();
			Actor actor;

			ObjectList list = new ObjectList();
			ObjectList animationPoints = new ObjectList();

			if ((actor = Actor.find(actorType, actorId)) == null || actor.isDead()) return;

			short effectId = stream.stream().readShort();
			Position position = new Position(actor.posX, actor.posY);
			short addFlag = stream.stream().readShort();
			byte teleportFlag = stream.stream().readByte();

			if (effectId == 10014) {
				Game2.addEffect((short)69, 0, 0, 0, actorType, actorId, (byte)actor.facing, actor);
				return;
			}
			else if (effectId == 10016) {
				short effect1 = stream.stream().readShort();
				int impactX = 0;
				short effect2 = stream.stream().readShort();
				int impactY = 0;
				byte numPoints = stream.stream().readByte();

				for (int i = 0; i < numPoints; i++) {
					Point magicImpact = new Point(stream.stream().readShort(), stream.stream().readShort());
					Game2.addEffect((short)70, 0, magicImpact.x, magicImpact.y, actorType, actorId, (byte)actor.facing, actor);
				}
				return;
			}

			// Teleport flags other than 0 and 2 are treated as 0.
			if (teleportFlag != 0 && teleportFlag != 2) teleportFlag = 0;

			ItemSlot action = new ItemSlot((short)-1, effectId);

			action.init((byte)2, (short)0, addFlag);

			short delayFactor = stream.stream().readShort();
			short effectTime = stream.stream().readShort();
			byte newTarget = stream.stream().readByte();

			for (int i = 0; i < newTarget; i++)
				animationPoints.add(new Point(stream.stream().readShort(), stream.stream().readShort()));

			action.configure(delayFactor, effectTime, animationPoints, teleportFlag);
			list.add(position);
			actor.applyAction(action, list);
		}
		catch (Exception e) { return; }
	}
	/**
	 * Sets an actor's hp and shows the change above it. Going from 100 to 80 shows "-20", from 80
	 * to 100 "+20", and no label when equal. The label sits three quarters of the actor's height
	 * above screenY.
	 */
	public static void handleHpChange(PacketReader stream) {
		try {
			short actorType = stream.stream().readShort();
			byte actorId = stream.stream().readByte();
			int newHp = stream.stream().readInt();
			int maxHp = stream.stream().readInt();
			short buffId = stream.stream().readShort();
			short duration = stream.stream().readShort();
			Actor who;

			if ((who = Actor.find(actorType, actorId)) == null || who.isDead()) return;

			who.maxHp = maxHp;

			String lbl = String.valueOf(newHp - who.hp);

			if (newHp > who.hp) lbl = "+" + (newHp - who.hp);
			if (newHp - who.hp != 0) Game2.addEffect(lbl, who.screenX, who.screenY - who.height / 4 * 3, (byte)3);

			who.hp = newHp;
			// Buff id -1 means no buff.
			if (buffId != -1) who.applyEffect(buffId, duration);
			// Only the local player's change plays the sound.
			if (who != Game2.player) return;

			Audio.instance().playAt((short)who.screenX, (short)who.screenY);
			
		}
		catch (Exception e) { return; }
	}
	/**
	 * Queues the rest of the packet as a named download. The message count moves up before the
	 * read.
	 */
	public static void handleDataBlob(PacketReader stream) {
		try {
			Messages.count++;

			String id = stream.stream().readUTF();
			byte[] buffer = new byte[stream.stream().available()];
			stream.stream().read(buffer);

			Loader.queue.add(new Download(id, buffer));
		}
		catch (Exception e) { return; }
	}
	/**
	 * Aliases are stored in pairs, key then replacement, and the first matching key wins. The
	 * timer short comes after the message.
	 */
	public static void handleMessageText(PacketReader stream) {
		try {
			String message = stream.stream().readUTF();

			for (int i = 0; i < Constants.aliases.length; i += 2)
				if (message.compareTo(Constants.aliases[i]) == 0) {
					message = Constants.aliases[i + 1];
					break;
				}

			Messages.show(Constants.prefix + message);
			Messages.setTimer(0, stream.stream().readShort());
		}
		catch (Exception e) { return; }
	}
	/**
	 * Takes the next queued download as the message source.
	 */
	public static void startSession() {
		try {
			Messages.show(Constants.startText);
			Messages.phase = 3;
			Messages.source = Loader.queue.poll();
			Game.canvas.repaint();
		}
		catch (Exception e) { return; }
	}
	/**
	 * A size of 0 or less turns the list off. Otherwise the list is filled, a timeout of 30 is
	 * set, and nothing is selected.
	 */
	public static void handleSpeedList(PacketReader stream) {
		try {
			byte size;

			if ((size = stream.stream().readByte()) <= 0) {
				ChatLog.enabled = false;
				World.speedIndex = -1;
				ChatLog.selectedIndex = -1;
				return;
			}

			ChatLog.enabled = true;
			World.speedIndex = -1;
			World.speedList = new short[size];

			for (int i = 0; i < size; i++)
				World.speedList[i] = stream.stream().readShort();

			ChatLog.timeout = 30;
			ChatLog.selectedIndex = -1;
		}
		catch (Exception e) { return; }
	}
	/**
	 * Builds an actor from a profile record and posts it. The four ints come in wire order: max
	 * hp, mana, hp, max mana.
	 */
	public final void readPlayerData(PacketReader stream) {
		try {
			Actor clone = new Actor();
			clone.name = stream.stream().readUTF();
			clone.maxHp = stream.stream().readInt();
			clone.mana = stream.stream().readInt();
			clone.hp = stream.stream().readInt();
			clone.maxMana = stream.stream().readInt();

			clone.attack = stream.stream().readShort();
			clone.defense = stream.stream().readShort();
			clone.setLook(stream.stream().readShort());
			clone.setClass(stream.stream().readShort());

			short clanId;

			// A negative clan id means no clan, and nothing more is read for it.
			if ((clanId = stream.stream().readShort()) >= 0) {
				clone.clan = new Clan();
				clone.clan.clanId = clanId;
				clone.clan.clanRank = stream.stream().readShort();
				clone.clan.clanName = stream.stream().readUTF();
				clone.clan.clanName = GameMidlet.convertText(clone.clan.clanName);
			}

			short[] equipment = new short[stream.stream().readByte()];

			for (int i = 0; i < equipment.length; i++)
				equipment[i] = -1;

			for (int i = 0; i < equipment.length; i++) {
				byte equipmentLength;

				// Slots whose presence byte is not 1 stay -1 and carry no record.
				if ((equipmentLength = stream.stream().readByte()) != 1) continue;

				Unit attachment = readUnitInfo(stream, false);

				clone.attachments.put(String.valueOf(i), attachment);
				equipment[i] = stream.stream().readShort();
			}

			clone.setEquipment(equipment);

			byte titleFlag = stream.stream().readByte();
			short titleId = stream.stream().readShort();

			// The title id is always read but is kept only for flag 0.
			if (titleFlag == 0) clone.titleId = titleId;

			clone.race = stream.stream().readByte();

			Game.post(new ActorEvent(clone));
		}
		catch (Exception e) { e.printStackTrace(); return; }
	}
	/**
	 * The rest of the packet goes to Codec.decode.
	 */
	public static void handleCompressedData(PacketReader stream) {
		try {
			byte[] data = new byte[stream.stream().available()];
			stream.stream().read(data);
			Codec.decode(data, true);
		}
		catch (Exception e) { e.printStackTrace(); return; }
	}
	public static void updateXp(PacketReader stream) {
		try {
			Game2.player.xp = stream.stream().readInt();
		}
		catch (Exception e) { return; }
	}
	/**
	 * Ignored while connecting or closing. A negative type clears the pending command. Type 9
	 * opens the dialog and sets closing, so later command packets are ignored.
	 */
	public static void handleCommandPacket(PacketReader stream) {
		if (Game.connecting || Session.closing) return;

		try {
			byte type = stream.stream().readByte();
			byte param = stream.stream().readByte();

			if (type < 0) {
				Game2.pendingCommand = null;
				return;
			}

			Game2.pendingCommand = new Command(type, param);

			if (type == 9) {
				Game.dialog.open();
				Session.closing = true;
			}
			else if (type == 8) {
				if (Game.dialog != null) Game.dialog.close();
			}
			else if (type == 1) {
				if (Game.dialog == null) return;
				Game.dialog.update();
			}

		}
		catch (Exception e) { return; }
	}
	/**
	 * Shop window updates. Any type but 7 creates the shop if it is absent, and type 7 always
	 * makes a new one. Type 1 builds a prompt whose choice comes back to menuItemLoaded as action
	 * 1.
	 */
	public final void handleMenuAction(PacketReader stream) {
		try {
			byte type = stream.stream().readByte();

			if (type != 7 && Inventory.shop == null) Inventory.shop = new Inventory((byte)5);

			if (type == 0) {
				Game.showMessage(stream.stream().readUTF());
				return;
			}
			else if (type == 1) {
				String message = stream.stream().readUTF();
				int hp = stream.stream().readInt();
				short mp = stream.stream().readShort();
				promptId = stream.stream().readShort();

				ObjectList list = new ObjectList();

				// Labels use action 1, with value 1 for hp and 2 for mp; OK has value 0.
				if (hp > 0) {
					Label top = new Label(String.valueOf(hp), 1, 1, this);
					top.layout(BaseCanvas.font, 1, 0, 0);
					list.add(top);
				}
				if (mp > 0) {
					Label top = new Label(String.valueOf(mp), 1, 2, this);
					top.layout(BaseCanvas.font, 1, 1, 0);
					list.add(top);
				}

				list.add(new Label(Constants.ok, 1, 0, this));
				Game.openMenu(message, list, false);
			}
			else if (type == 2) {
				String customMessage = stream.stream().readUTF();
				Inventory.shop.title = customMessage;
				Inventory.shop.mode = 1;
			}
			else if (type == 3) {
				String customMessage = stream.stream().readUTF();
				Inventory.shop.title = customMessage;
				Inventory.shop.mode = 2;
			}
			else if (type == 4) {
				Action action;

				if ((action = Action.find((byte)3, stream.stream().readShort(), World.itemTable)) != null) {
					Action item = new Action((byte)3, action.id, action.altId, (short)1, action.slot, action.flags);

					Inventory.slots[0] = item;
					Inventory.rebuild();
				}

				Inventory.shop.refresh();
			}
			else if (type == 5) {
				byte status = stream.stream().readByte();
				short id = stream.stream().readShort();

				// Status 0 empties slot 1 with a delay of 1. Category 4 sets a delay of 10 and
				// category 2 a delay of 20; other categories keep the current delay.
				if (status == 0) {
					Inventory.slots[1] = null;
					Inventory.delay = 1;
				}
				else {
					Action action;

					if ((action = Action.find((byte)7, id, World.itemTable)) != null) {
						if (action.category == 4) Inventory.delay = 10;
						else if (action.category == 2) Inventory.delay = 20;

						Action item = new Action((byte)7, action.id, action.altId, (short)1, action.slot, action.flags);

						Inventory.slots[1] = item;
					}
				}

				Inventory.shop.refresh();
			}
			else if (type == 6) {
				byte status = stream.stream().readByte();
				short id = stream.stream().readShort();

				if (status == 0) Inventory.slots[2] = null;
				else {
					Action action;

					if ((action = Action.find((byte)7, id, World.itemTable)) != null) {
						Action item = new Action((byte)7, action.id, action.altId, (short)1, action.slot, action.flags);

						Inventory.slots[2] = item;
					}
				}

				Inventory.shop.refresh();
			}
			else if (type == 7) {
				Inventory.shop = new Inventory((byte)5);
				Inventory.shop.attach(Game.listener);
			}
			else if (type == 15) {
				if (Trading.instance == null) Trading.instance = new Trading();

				Trading.instance.attach(Game.listener);
			}
			else if (type == 16 || type == 17) {
				String message = stream.stream().readUTF();
				Trading.instance.handle(type, message);
			}
		}
		catch (Exception e) { e.printStackTrace(); return; }
	}
	/**
	 * Same as handleMenuAction but for the type 15 shop. Its prompt labels use action 12. Type 4
	 * also fills two skill slots (4 and 5), type 6 reads a level byte, and type 14 fills slot 3.
	 */
	public final void handleMenuActionExt(PacketReader stream) {
		try {
			byte type = stream.stream().readByte();

			if (type != 7 && Inventory.shop == null) Inventory.shop = new Inventory((byte)15);

			if (type == 0) {
				Game.showMessage(stream.stream().readUTF());
				return;
			}
			else if (type == 1) {
				String message = stream.stream().readUTF();
				int hp = stream.stream().readInt();
				short mp = stream.stream().readShort();
				promptId = stream.stream().readShort();

				ObjectList list = new ObjectList();

				if (hp > 0) {
					Label top = new Label(String.valueOf(hp), 12, 1, this);
					top.layout(BaseCanvas.font, 1, 0, 0);
					list.add(top);
				}
				if (mp > 0) {
					Label top = new Label(String.valueOf(mp), 12, 2, this);
					top.layout(BaseCanvas.font, 1, 1, 0);
					list.add(top);
				}

				list.add(new Label(Constants.ok, 1, 0, this));
				Game.openMenu(message, list, false);
			}
			else if (type == 2) {
				String customMessage = stream.stream().readUTF();
				Inventory.shop.title = customMessage;
				Inventory.shop.mode = 1;
			}
			else if (type == 3) {
				String customMessage = stream.stream().readUTF();
				Inventory.shop.title = customMessage;
				Inventory.shop.mode = 2;
			}
			else if (type == 4) {
				Action action;
				
				if ((action = Action.find((byte)3, stream.stream().readShort(), World.itemTable)) != null) {
					Action item = new Action((byte)3, action.id, action.altId, (short) 1, action.slot, action.flags);

					Inventory.slots[0] = item;
				}

				short skillId1 = stream.stream().readShort();
				short level1 = stream.stream().readShort();
				Skill skill1 = (Skill)Action.registry.get(String.valueOf(skillId1));
				Action item2 = new Action((byte)7, skill1.altId, skillId1);

				item2.extra = level1;
				Inventory.slots[4] = item2;

				short skillId2 = stream.stream().readShort();
				short level2 = stream.stream().readShort();
				Skill skill2 = (Skill)Action.registry.get(String.valueOf(skillId2));
				Action item3 = new Action((byte)7, skill2.altId, skillId2);

				item3.extra = level2;
				Inventory.slots[5] = item3;
			}
			else if (type == 5) {
				byte status = stream.stream().readByte();
				short id = stream.stream().readShort();

				if (status == 0) {
					Inventory.slots[1] = null;
					Inventory.delay = 1;
				}
				else {
					Action action;

					if ((action = Action.find((byte)7, id, World.itemTable)) != null) {
						if (action.category == 4) Inventory.delay = 10;
						else if (action.category == 2) Inventory.delay = 20;

						Action item = new Action((byte)7, action.id, action.altId, (short)1, action.slot, action.flags);

						Inventory.slots[1] = item;
					}
				}

				Inventory.shop.refresh();
			}
			else if (type == 6) {
				byte status = stream.stream().readByte();
				short id = stream.stream().readShort();
				byte level = stream.stream().readByte();

				if (status == 0) Inventory.slots[2] = null;
				else {
					Action action;

					if ((action = Action.find((byte)7, id, World.itemTable)) != null) {
						Action item = new Action((byte)7, action.id, action.altId, (short)1, action.slot, action.flags);
						item.extra = level;

						Inventory.slots[2] = item;
					}
				}

				Inventory.shop.refresh();
			}
			else if (type == 14) {
				byte status = stream.stream().readByte();
				short id = stream.stream().readShort();

				if (status == 0) Inventory.slots[3] = null;
				else {
					Action action;

					if ((action = Action.find((byte)7, id, World.itemTable)) != null) {
						Action item = new Action((byte)7, action.id, action.altId, (short)1, action.slot, action.flags);

						Inventory.slots[3] = item;
					}
				}

				Inventory.shop.refresh();
			}
			else if (type == 7) {
				Inventory.shop = new Inventory((byte)15);
				Inventory.shop.attach(Game.listener);
			}
		}
		catch (Exception e) { e.printStackTrace(); return; }
	}
	/**
	 * Mode 0 fills the quest slots and mode 1 opens crafting. Any status but 3 creates the quest
	 * window if it is absent.
	 */
	public final void handleDialogPacket(PacketReader stream) {
		try {
			byte mode = stream.stream().readByte();

			if (mode == 0) {
				try {
					byte status;

					if ((status = stream.stream().readByte()) != 3 && Quest.instance == null) Quest.instance = new Quest((byte)0);

					if (status == 0) {
						short questId = stream.stream().readShort();
						byte questType = stream.stream().readByte();
						short level = stream.stream().readShort();
						Action action2;

						if ((action2 = Action.find(questType, questId, World.itemTable)) == null) return;

						byte slot = action2.slot;

						// Only type 3 actions keep their own slot; all others use slot 5.
						if (questType != 3) slot = 5;

						Action item = new Action(questType, action2.id, action2.altId, level, slot, action2.flags);
						Inventory.slots[0] = item;
						Inventory.slots[1] = null;
					}
					else if (status == 1) {
						String message = stream.stream().readUTF();

						Quest.instance.title = message;

						short questId = stream.stream().readShort();
						byte questType = stream.stream().readByte();
						short level = stream.stream().readShort();
						Action action2;

						if ((action2 = Action.find(questType, questId, World.itemTable)) == null) return;

						byte slot = action2.slot;

						if (questType != 3) slot = 5;

						Action item = new Action(action2.kind, action2.id, action2.altId, level, slot, action2.flags);
						Inventory.slots[1] = item;
						Inventory.slots[1].equipped = true;
						Quest.instance.stage = 1;
					}
					else if (status == 3) {
						Quest.instance = new Quest((byte)0);
						Quest.instance.attach(Game.listener);
					}
					else if (status == 2) {
						Game.showMessage(stream.stream().readUTF());
						return;
					}
				}
				catch (Exception e) { return; }
			}
			else if (mode == 1) {
				try {
					byte craftMode;

					if ((craftMode = stream.stream().readByte()) == 0) {
						String title = stream.stream().readUTF();
						byte count;

						Action[] outputItems = new Action[count = stream.stream().readByte()];

						for (int i = 0; i < count; i++) {
							outputItems[i] = new Action();
							short itemId = stream.stream().readShort();
							byte itemType = stream.stream().readByte();
							short level = stream.stream().readShort();
							Action action2 = null;

							// Only type 7 outputs are looked up. Others stay as blank actions.
							if (itemType == 7)
								action2 = (Skill)Action.registry.get(String.valueOf(itemId));

							if (action2 != null) {
								byte slot = action2.slot;

								if (itemType != 3) slot = 5;

								outputItems[i] = new Action(itemType, action2.id, action2.altId, level, slot, action2.flags);
							}
						}

						if (Crafting.instance == null) Crafting.instance = new Crafting();

						Crafting.instance.open(title, outputItems);
						Crafting.instance.attach(Game.listener);
					}
					else if (craftMode == 1) {
						Game.clearView();
						boolean isCastle = false;
						String title = stream.stream().readUTF();
						short itemId = stream.stream().readShort();
						byte itemType = stream.stream().readByte();

						// Skill 8 opens the castle variant.
						if (itemType == 7 && itemId == 8) isCastle = true;

						short level = stream.stream().readShort();
						Action action2 = null, action3 = null;

						if (itemType == 7)
							action2 = (Skill)Action.registry.get(String.valueOf(itemId));

						if (action2 != null) {
							byte slot = action2.slot;

							if (itemType != 3) slot = 5;

							action3 = new Action(itemType, action2.id, action2.altId, level, slot, action2.flags);
						}

						if (Crafting.instance == null) Crafting.instance = new Crafting();
						if (action3 != null)
							Crafting.instance.open(action3, (byte)(isCastle ? 1 : 0));
					}
					else if (craftMode == 2) {
						Game.showMessage(stream.stream().readUTF());
						return;
					}
				}
				catch (Exception e) { e.printStackTrace(); return; }
			}
		}
		catch (Exception e) { return; }
	}

    // ---- Resource loading handler ----
    public static void onLoadResources(PacketReader input) {
        // Status 0 starts a load and status 3 a reconnect load. Both carry a byte-counted list of
        // sized archives and an int total. Statuses 1 and 2 refuse a load, and 4 and 5 refuse a
        // switch; these clear the archives and set their state.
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
                ChatLog.show(Constants.loadRefusedText, TextColor.colorRed);
                World.stateCode = -1;
                LoadState.setState((byte) 1);
            } else if (status == 2) {
                items = null;
                ChatLog.show(Constants.loadCancelledText, TextColor.colorRed);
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
                ChatLog.show(Constants.switchRefusedText, TextColor.colorRed);
                World.stateCode = -1;
                Connection.setState((byte) 3);
            } else if (status == 4) {
                items = null;
                ChatLog.show(Constants.switchCancelledText, TextColor.colorRed);
                World.stateCode = -1;
                Connection.setState((byte) 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an int size followed by that many bytes. A negative size, or one larger than what is
     * left, throws before any buffer is made. A size of 0 gives an empty array.
     */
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
        // Types 0 and 2 set channel A, type 3 sets channel B, type 1 sets two times, and types 4
        // and 5 set channel A's unlock counts.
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
        // refreshTime runs after A and B and before C is read.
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
        // Crew commands. Without a crew, commands 1 to 4 send a crew request (9) and leave the
        // rest of the packet unread.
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
                    if (entry.name.compareTo(Game2.player.name) == 0) {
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

                // The crew session opens once, when chatState is 0, after which chatState becomes
                // 1.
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
                    // Only the first run of matching lines is removed. The index steps back after
                    // each removal so the next line is not skipped.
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
                    // Content height is line count times row height, minus the visible area. For
                    // example, 10 lines at 12 px with a base of 100 and a 20 px scroll give 120 -
                    // 80 = 40.
                    pane.contentHeight = pane.lines.size() * Game.rowHeight - totalHeight;

                    // The scroll bar changes only for a positive height that differs from its
                    // current size.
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
                // The session closes only when the local player leaves while the crew screen is
                // shown.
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
                entry = ChatSession.findById(Game2.player.id);
                if (entry != null) {
                    entry.hpLimit = newToken;
                }
                StringBuffer crewLine = new StringBuffer("gold ").append(Actor2.current.value);
                if (entry != null) {
                    crewLine.append(" | ").append(entry.name).append(" contributed ").append(entry.hpLimit);
                }
                GameMidlet.show("crew", crewLine.toString());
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
                    // Only the first five slots are renumbered.
                    if (gIdx < newIds.length) {
                        slot.index = newIds[gIdx];
                    }
                }
            } else if (command == 16) {
                // Commands 16 and 17 are ignored without a crew.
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
                    // The party pane reads entries until the packet ends.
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
        // Entries are matched by name. The id is used only for a new entry, and only new entries
        // join the crew members.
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

            if (name.compareTo(Game2.player.name) == 0) {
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
            // Timestamps are shifted by the server time offset.
            long timestamp = input.stream().readLong() - Game.serverTimeOffset;

            if (paneIdx == 0) {
                MessagePane pane = Game.chatSession.messagePane;
                ChatEntry senderEntry = ChatSession.find(sender);
                String label = (senderEntry != null) ? ChatEntry.describe(senderEntry.kind) : "";

                // Type -1 is a member message, shown as the player's own when idB is the player's
                // id. Types 1, -2, -3 and -4 use fixed styles, and -3 puts the sender in the label
                // under a system name.
                if (type == -1) {
                    if (idB == Game2.player.id) {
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
                    // Party entries wrap sender and message to the pane width less 12 px. The
                    // first line carries style 9 and a line count that includes the trailer. An
                    // empty message adds nothing.
                    String[] lines = TextColor.font.wrap(header + "\n" + message, Game.fontInfo.width - 12);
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
    public final void onQuestWindow(PacketReader input) {
        // Command 0 always makes a new window; other commands make one only if absent.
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
                // Slots 0 and 1 are also remembered for menuItemLoaded action 4, which sends them
                // as a pair.
                if (action != null && slot >= 0 && slot < Inventory.actions.length) {
                    if (slot == 0) {
                        PacketHandler.firstQuestItem = itemId;
                    } else if (slot == 1) {
                        PacketHandler.secondQuestItem = itemId;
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
                // The confirm label uses action 4. The cancel label uses action 1 with value 0,
                // which only closes.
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

    // ---- Ability update handler ----
    public static void onAbilityUpdate(PacketReader input) {
        // Command 0 adds an ability even if one with the same category exists. Commands 1 to 3
        // change only the first ability of the category.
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
        // The second short serves as the key for Actor.lookup and as the value PieceSpawn gets.
        // With no actor for that key a piece is spawned; otherwise the actor's piece moves.
        // Command 1 skips one short and marks the actor dead.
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
        // Creates a timed menu from a byte-counted list of options.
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
            // Variant 1 adds one extra line.
            if (variant == 1) {
                Menus.menu.addLine(Constants.tutorialExtraText);
            }
            Game.showMenu(Menus.menu);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Applies a list update: 0 replaces the entries of a type, 1 adds or replaces one, 2 removes
     * one by id.
     */
    private static void handleList(PacketReader data, ObjectList list, byte listType) {
        try {
            byte action = data.stream().readByte();
            byte type = data.stream().readByte();
            if (action == 0) {
                // Removing from the end keeps the indices of entries still to check.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (((Action) list.get(i)).kind == type) {
                        list.items.removeElementAt(i);
                    }
                }
                byte count = data.stream().readByte();
                for (int i = 0; i < count; i++) {
                    Action entry = readListEntry(data, type);
                    if (entry != null) {
                        list.add(entry);
                    }
                }
            } else if (action == 1) {
                // Adds or replaces by type and id, and a replacement keeps the old entry's place.
                Action entry = readListEntry(data, type);
                if (entry == null) {
                    return;
                }
                Action old = Action.find(type, entry.id, list);
                if (old == null) {
                    list.add(entry);
                } else {
                    list.set(entry, list.indexOf(old));
                }
            } else if (action == 2) {
                Action old = Action.find(type, data.stream().readShort(), list);
                if (old != null) {
                    list.remove(old);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** An entry of a list update, read as its type is sent. */
    private static Action readListEntry(PacketReader data, byte type) {
        // Types other than 3, 4, 7 and 8 read nothing and return null.
        if (type == 4 || type == 8) {
            return readItem(data, false, type);
        } else if (type == 3) {
            return readActionEntry(data);
        } else if (type == 7) {
            return readAbility(data, false);
        }
        return null;
    }

    /**
     * Works like handleSelect for map headers: a trigger match holds the reader for dispatch, and
     * otherwise the map loads now.
     */
    public final void handleHeader(PacketReader reader) {
        try {
            phase = 0;
            Game.mapState.prevMapId = Game.mapState.mapId;
            short mapId;
            if (matchTrigger(mapId = reader.stream().readShort())) {
                this.pendingId = mapId;
                this.heldHeader = reader;
                active = true;
                return;
            }
            loadMap(reader, mapId);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Map data comes from Info.table. An unknown map is requested, and the rest of the header is
     * dropped after the config and game reset. Here hp comes before max hp, unlike in
     * applyWorldUpdate.
     */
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
            // As in applyWorldUpdate, the mode being left is acted on before the new one is read.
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
                // Maps 157, 159 and 161 get no entities.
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

    /**
     * Type 0 opens a list of entries, each with two strings, two ints, a short and a byte. Type 1
     * sets one entry's state, but only when the index is in range.
     */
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

    /**
     * Types 0 and 2 carry two labels, type 1 four, and other types none. Each option ends with a
     * flag byte.
     */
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
            }
            Game.open(Game.createOptions(options));
        }
        catch (Exception exception) {}
    }

    /**
     * The byte count sizes the set. Each entry is an id, a level and a slot.
     */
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

    /**
     * State 1 maps to status 6, states 2 and 3 to status 1, and states above 10 leave status 0.
     * All other states map to 4.
     */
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
                final Page page;
                (page = new Page()).setup(text, actions, null, true);
                Game.display(page);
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
            // The flag byte is read even when no actor matches.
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
            // Records the owner and the tick it was set.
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
            // Kind 0 sets the level and kind 6 the value. Other kinds are ignored.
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

    /**
     * Type 2 opens the market centred. With a 240 px screen and a 100 px panel, x is (240 - 230) /
     * 2 = 5, and it never goes below 0.
     */
    public final void handleWidget(final PacketReader reader) {
        try {
            final byte type = reader.stream().readByte();
            if (type == 2) {
                int x;
                if ((x = (Config.screenWidth - (Actor2.panelWidth + 130)) / 2) < 0) {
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
                // Type 8 shows a Packet over a zeroed array of the given length.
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
                        // Type 3 entries are unit records, and all other types use the typed item
                        // reader.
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

    /**
     * Reads count, item id and expiry. Type 4 takes its name and icon from the ChatLog2 template
     * and queues the item when its remote icon does not load. Type 7 takes them from the skill
     * table. Other types return null, and any failure also returns null.
     */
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

    /**
     * Types 13 to 19 drive the quest result window and types 8 to 12 the workshop. Slot actions of
     * any type other than 3 use quality 5.
     */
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
                // Result 1 sets state 1, and anything else sets state 3.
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
                // Type 104 takes its template from ItemCatalog and uses quality 0.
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

    /**
     * Type 2 loads a byte-counted sound list, making the queue on first use. Type 3 resets and
     * opens it, and type 1 stops sound.
     */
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

    /**
     * The rest of the packet is copied into its own stream, so each table reader sees only this
     * data. Type 98 also starts a 30 frame count and lowers the pending load count.
     */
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

    /**
     * The friend limit comes with every type. Type 0 replaces the list, type 1 sets the status of
     * entries with the id, and type 2 opens the friends window.
     */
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
                        // A status short is read for each entry with the id, so the packet carries
                        // one per match.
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

    /**
     * Type 4 sets experience. Other types go to the xp tracker, which is made on first use, and
     * type 5 carries a total.
     */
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

    /**
     * Type 0 fills an effect slot. Type 1 clears the slot named by the next byte.
     */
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

    /**
     * Fades back to the current screen at step 1.
     */
    public static void resetView() {
        Game.fader.setStep(1);
        Game.fader.setTarget(Game.currentScreen);
    }

    /**
     * Type 0 reads one stat byte per stat row, and counts beyond the table leave their bytes
     * unread. Type 2 inserts a reason message at the top, type 3 sets the bounds, and type 4 sets
     * the filter.
     */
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

    /** A unit entry of a list of units (a shop's, the bag's, the market's): the unit record, kept under the list's type 3, not the record's kind. */
    private static Action readActionEntry(PacketReader data) {
        return readUnitInfo(data, true);
    }

   /** Hands one server frame of the 3000s to its handler. */
   public final void dispatch(int command, byte[] payload) {
      // Each frame gets its own reader over its payload, so a handler that stops early leaves
      // nothing behind for the next frame. A held reader keeps its position for the replay below.
      PacketReader p = new PacketReader(payload);
      // the game's clock moves on with each frame, as the phone's main loop moved it each tick
      Game.tick++;
      Clock.now = System.currentTimeMillis();
      switch(command) {
      case 3001: loadCharacterList(p); break;
      case 3002: handleSelect(p); break;
      case 3003: readEffects(p); break;
      case 3004: storeImage(p); PendingQueue.flush(); break;
      case 3005: readObjectUpdate(p); break;
      case 3006: loadItems(p); break;
      case 3007: loadMenu(p); break;
      case 3008: loadQuests(p); break;
      case 3009: applyPlayerInfo(p); break;
      case 3010: updateMarkers(p); break;
      case 3011: receiveChat(p); break;
      case 3012: receiveChannelMessage(p); break;
      case 3013: updateWearing(p); break;
      case 3014: receiveRawData(p); break;
      case 3015: updateItemList(p); break;
      case 3016: updateMessageList(p); break;
      case 3017: openTradeWindow(p); break;
      case 3018: handleServerInfo(p); break;
      case 3019: loadDataFiles(p); break;
      case 3020: openDialog(p); break;
      case 3021: showNotice(p); break;
      case 3022: updatePartyMembers(p); break;
      case 3023: resetPlayerState(p); break;
      case 3024: setSkillLevels(p); break;
      case 3025: processPacketData(p); break;
      case 3026: handleLoginResult(p); break;
      case 3027: updateStatusFlags(p); break;
      case 3028: removeCharacter(p); break;
      case 3029: showProgressMessage(p); break;
      case 3030: handleAttackResult(p); break;
      case 3031: handleMoveEffect(p); break;
      case 3032: handleHpChange(p); break;
      case 3033: handleDataBlob(p); break;
      case 3034: handleMessageText(p); break;
      case 3035: handleSpeedList(p); break;
      case 3036: readPlayerData(p); break;
      case 3037: handleCompressedData(p); break;
      case 3038: updateXp(p); break;
      case 3039: handleCommandPacket(p); break;
      case 3040: handleMenuAction(p); break;
      case 3041: handleMenuActionExt(p); break;
      case 3042: handleDialogPacket(p); break;
      case 3043: onLoadResources(p); break;
      case 3044: onPlayerInfo(p); break;
      case 3045: onTimeSync(p); break;
      case 3046: onPlayerState(p); break;
      case 3047: onQuestWindow(p); break;
      case 3048: onAbilityUpdate(p); break;
      case 3049: onPieceUpdate(p); break;
      case 3050: onMenuUpdate(p); break;
      case 3051: onTutorialStart(p); break;
      case 3052: handleHeader(p); break;
      case 3053: handleSetting(p); break;
      case 3054: handleDialog(p); break;
      case 3055: handleMenuOptions(p); break;
      case 3056: handleSkills(p); break;
      case 3057: handleItemState(p); break;
      case 3058: handleChatMessage(p); break;
      case 3059: handleObjectFlag(p); break;
      case 3060: handleObjectOwner(p); break;
      case 3061: handleObjectValue(p); break;
      case 3062: handleWidget(p); break;
      case 3063: handleEffects(p); break;
      case 3064: handleSound(p); break;
      case 3065: handleBulkData(p); break;
      case 3066: handleAccountName(p); break;
      case 3067: handleFriendList(p); break;
      case 3068: handleSkillXp(p); break;
      case 3069: handleTimers(p); break;
      case 3070: handleMiscUpdate(p); break;
      case 3099: startSession(); break;
      // Commands outside this table go to GameMidlet.unknown, and the held packets below are still
      // replayed.
      default: GameMidlet.unknown(command);
      }
      // The game loop's turn: a cut scene has no animation here, so it is over; the world it held back is entered.
      if(heldSelect != null) {
         applyWorldUpdate(heldSelect, pendingMapId);
         heldSelect = null;
         playing = true;
      }
      // This is the same replay for a map header held by handleHeader: loadMap continues after the
      // map id that was already read.
      if(heldHeader != null) {
         loadMap(heldHeader, pendingId);
         heldHeader = null;
         active = false;
      }
   }
}
