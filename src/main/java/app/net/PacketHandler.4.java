package app.net;

public final class PacketHandler extends BasePacketHandler {
  private int counter2 = 0;
  private static short pendingCode;
  public static int counter;

  public static void handleObjectRemoval(Packet packet) {
    try {
      short rmObj = packet.stream().readShort();
      Item rmObjBubbles = null;
      if ((rmObjBubbles = Item.find((byte) 4, rmObj, GameData.items)) != null) {

        short newStack = packet.stream().readShort();
        rmObjBubbles.stack = newStack;

        if (rmObjBubbles.state == 1 || rmObjBubbles.state == 2) {
          Chat.addItemMessage(rmObjBubbles);
        }

        if (newStack <= 0) {
          Game.player.targetItem = null;
          Game.player.targetItemAction = null;
          GameData.items.remove(rmObjBubbles);
          int objectCount;
          if (GameData.itemLimitReached && (objectCount = GameData.items.size()) < GameData.itemLimit) {
            GameData.itemLimitReached = false;
          }

          for (int x = 0; x < GameData.tiles.length; x++) {
            for (int y = 0; y < GameData.tiles[x].length; y++) {
              Tile obj = GameData.tiles[x][y];
              if (obj.item != null && obj.item.id == rmObj) {
                obj.item = null;
              }
            }
          }

          if (Client.screen == Client.gameScreen) {
            Client.itemPanel.refresh();
          }
        }
      }
    } catch (Exception ex) {
    }
  }

  public final void handleHealthUpdate(Packet packet) {
    try {
      short actorId = packet.stream().readShort();
      byte serverIndex = packet.stream().readByte();
      Actor actor = null;
      if ((actor = Actor.find((int) actorId, serverIndex)) != null) {
        if (actor.isRemoved()) {
          return;
        }

        // Read incoming data
        actor.maxHealth = packet.stream().readInt();
        int newCurrHp = packet.stream().readInt();
        int hpDiff = packet.stream().readInt();

        // Show the change as floating text over the local player.
        if (hpDiff != 0) {
          String damageText = "" + hpDiff;
          if (hpDiff > 0) {
            damageText = "+" + hpDiff;
          }

          if (actor == Game.player) {
            Game.showFloatingText(damageText, actor.x - 12, actor.y - ((actor.height / 4) * 3) - counter2, (byte) 3);
          }
        }

        actor.health = newCurrHp;

        if (actor.lifeState == 4 && actor.health > 0) {
          actor.revive();
        }

        if (serverIndex == 0) {
          for (int i = 0; i < GameData.effects.size(); i++) {
            Effect effect = (Effect) GameData.effects.get(i);
            if (effect.actorId == actorId && serverIndex == 0) {
              effect.update(newCurrHp, actor.maxHealth, actor.playerIndex);
            }
          }
        }

        if (serverIndex != 1) {
          actor.maxPrayer = packet.stream().readInt();
          int newCurrPr = packet.stream().readInt();
          int prDiff = packet.stream().readInt();
          if (prDiff != 0) {
            String prayerText = "" + prDiff;
            if (prDiff > 0) {
              prayerText = "+" + prDiff;
            }

            if (actor == Game.player) {
              Game.showFloatingText(prayerText, actor.x + 12, actor.y - ((actor.height / 4) * 3) - counter2,
                  (byte) 4);
            }
          }

          actor.prayer = newCurrPr;
        }

        counter2 += 10;
        if (counter2 > 20) {
          counter2 = 0;
        }

      }
    } catch (Exception ex) {
      return;
    }
  }

  public static void handlePlayerAppearance(Packet packet) {
    try {
      short playerId = packet.stream().readShort();
      byte skullType = packet.stream().readByte();
      byte duelType = packet.stream().readByte();
      byte fightStance = packet.stream().readByte();
      Actor player = null;
      if ((player = Actor.find(playerId, (byte) 0)) != null) {
        if (player.isRemoved()) {
          return;
        }

        byte prevSkullType = player.skullType;
        player.skullType = skullType;
        player.duelType = duelType;
        player.fightStance = fightStance;

        if (player == Game.player) {
          Client.hud.statusBar.text = Strings.statusSkulled;
          if (skullType == 0) {
            Client.hud.statusBar.text = Strings.statusDefault;
          }

          if (Settings.mode == 1) {
            Sound.get().play(skullType, (byte) 1);
          }

          if (prevSkullType == 0) {
            Chat.addMessage(Strings.skullGainedMessage, Colors.warning);
          } else if (skullType == 0) {
            Chat.addMessage(Strings.skullLostMessage, Colors.warning);
          }
        }

        // This value is read but not used.
        packet.stream().readShort();

        player.statusFlag = packet.stream().readByte();
        player.statusLevel = packet.stream().readByte();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void readShortTable(Packet packet) {
    try {
      byte count = packet.stream().readByte();
      GameData.shortTable = new short[count];
      for (int i = 0; i < count; i++) {
        GameData.shortTable[i] = packet.stream().readShort();
      }
    } catch (Exception ex) {
    }
  }

  public final void handleActionEffect(Packet packet) {
    try {
      byte effectID = packet.stream().readByte();
      short actorId = packet.stream().readShort();
      byte serverIndex = packet.stream().readByte();
      short projectileId = packet.stream().readShort();
      Actor actor = null;

      // Effects 16 to 18 act on all mobs and need no actor.
      if (((actor = Actor.find((int) actorId, serverIndex)) == null || actor.isRemoved())
          && (effectID < 16 || effectID > 18)) {
        return;
      }

      switch (effectID) {
        case 0:
          if (actor == Game.player) {

            if (Game.activeMenu == 13) {
              Game.setMenu(13, 0);
            } else if (Game.player.playerIndex == 20) {
              Game.setMenu(19, 0);
            }

            // Update the bubbles of the player's own kind 3 items.
            for (int i = 0; i < GameData.items.size(); i++) {
              Item item = (Item) GameData.items.get(i);
              if (item.kind == 3 && item.ownerIndex == Game.player.playerIndex) {
                for (int i2 = 0; i2 < item.bubbles.size(); i2++) {
                  Bubble points = (Bubble) item.bubbles.get(i2);
                  if (points.kind == Bubble.summonKind) {
                    points.state = 4;
                  }
                }
              }
            }
          }

          Game.spawnEffect((short) 28, 0, actor.x, actor.y, actor.id, actor.type, (byte) actor.direction, actor);
          break;

        case 1:
          if (actor == Game.player) {
            if ((Client.screen == Client.gameScreen || Client.screen == Client.overlayScreen)) {
              Client.hud.closeWindows();
            }
          }
          actor.playAnimation((byte) 3, (short) 165, (short) 0);
          break;
        case 2:
          short spotAnimation = (short) (packet.stream().readShort() * 24);
          short spotAnimationPos = (short) (packet.stream().readShort() * 24);
          actor.x = spotAnimation;
          actor.y = spotAnimationPos;
          actor.playAnimation((byte) 3, (short) 17, projectileId);
          break;

        case 3:
          if (actor != null) {
            Game.spawnEffect((short) 46, 0, actor.x, actor.y, actor.id, actor.type, (byte) actor.direction, actor);
          }
          break;

        case 4:
          short effectIndex = packet.stream().readShort();
          byte targetType = packet.stream().readByte();
          Game.spawnTimedEffect((short) 96, 0, actor.x, actor.y, effectIndex, targetType, (byte) actor.direction, actor,
              projectileId);
          break;
        case 5:
          short effectIndex2 = packet.stream().readShort();
          byte rangeTargetType = packet.stream().readByte();
          Game.spawnTimedEffect((short) 97, 0, actor.x, actor.y, effectIndex2, rangeTargetType, (byte) actor.direction, actor,
              projectileId);
          break;

        case 6:
          short targetId = packet.stream().readShort();
          byte mobTargetType = packet.stream().readByte();
          Actor target2 = Actor.find((int) targetId, mobTargetType);
          if (target2 != null) {
            Game.spawnEffect((short) 101, 0, target2.x, target2.y, target2.id, target2.type, (byte) 0,
                actor);
          }

          actor.stopAction();
          break;
        case 7:
          Game.spawnEffect((short) 101, 0, actor.x, actor.y, actor.id, actor.type, (byte) 0, actor);
          break;

        case 8:
          Game.spawnEffect((short) 104, packet.stream().readByte(), actor.x, actor.y, actor.id, actor.type,
              (byte) 0, actor);
          break;

        case 9:
          Game.spawnEffect((short) 105, packet.stream().readByte(), actor.x, actor.y, actor.id, actor.type,
              (byte) 0, actor);
          break;

        case 10:
          Game.spawnEffect((short) 106, 0, actor.x, actor.y, actor.id, actor.type, (byte) 0, actor);
          break;

        case 11:
          Game.spawnPlainEffect((short) 115, 0, actor.x, actor.y, (int) 0, (byte) 0, actor);
          break;

        case 12:
          short RCx2 = packet.stream().readShort();
          byte arad2 = packet.stream().readByte();
          short ef3 = packet.stream().readShort();
          int add = 0;
          if (ef3 == 180) {
            add = 0;
          } else if (ef3 == 181) {
            add = 1;
          } else if (ef3 == 182) {
            add = 2;
          } else if (ef3 == 193) {
            add = 3;
          } else if (ef3 == 233) {
            add = 4;
          } else if (ef3 == 234) {
            add = 5;
          } else if (ef3 == 235) {
            add = 6;
          }

          Game.spawnEffect((short) 127, add, actor.x, actor.y, RCx2, arad2, (byte) 0, actor);
          break;
        case 13:
          short RCx = packet.stream().readShort();
          byte arad = packet.stream().readByte();
          short ef2 = packet.stream().readShort();
          int add2 = 10;
          if (ef2 == 180) {
            add2 = 10;
          } else if (ef2 == 181) {
            add2 = 11;
          } else if (ef2 == 182) {
            add2 = 12;
          } else if (ef2 == 193) {
            add2 = 13;
          } else if (ef2 == 233) {
            add2 = 14;
          } else if (ef2 == 234) {
            add2 = 15;
          } else if (ef2 == 235) {
            add2 = 16;
          }

          Game.spawnEffect((short) 127, add2, actor.x, actor.y, RCx, arad, (byte) 0, actor);
          break;

        case 14:
          Game.spawnTimedEffect((short) 130, 0, actor.x, actor.y, actorId, serverIndex, (byte) 0, actor,
              projectileId);
          break;
        case 15:
          Game.spawnTimedEffect((short) 131, 0, actor.x, actor.y, actorId, serverIndex, (byte) 0, actor,
              projectileId);
          break;

        case 16:
          short curse_effect_index = packet.stream().readShort();

          for (int i = 0; i < Game.mobs.size(); i++) {
            Actor mBmobs = (Actor) Game.mobs.get(i);

            if (mBmobs.type == 0) {
              if (mBmobs.activeEffect == null || curse_effect_index != mBmobs.activeEffect.effectIndex) {

                mBmobs.applyStatus((short) 1, projectileId);

                Game.spawnTimedEffect((short) 149, 0, mBmobs.x, mBmobs.y, mBmobs.id, mBmobs.type, (byte) 0,
                    mBmobs, projectileId);
              }
            }
          }
          break;

        case 17:
          short perception_effect_index = packet.stream().readShort();
          for (int i = 0; i < Game.mobs.size(); i++) {
            Actor mBmobs = (Actor) Game.mobs.get(i);
            if (mBmobs.type == 0) {

              if (mBmobs.activeEffect == null || perception_effect_index != mBmobs.activeEffect.effectIndex) {

                Game.spawnTimedEffect((short) 151, (int) 0, mBmobs.x, mBmobs.y, mBmobs.id, mBmobs.type, (byte) 0,
                    mBmobs, projectileId);

                Game.spawnTimedEffect((short) 150, (int) 0, mBmobs.x, mBmobs.y, mBmobs.id, mBmobs.type, (byte) 0,
                    mBmobs, projectileId / 10);
              }
            }
          }
          break;

        case 18:
          short perception_effect_index1 = packet.stream().readShort();
          for (int i = 0; i < Game.mobs.size(); i++) {
            Actor mBmobs = (Actor) Game.mobs.get(i);
            if (mBmobs.type == 0) {

              if (mBmobs.activeEffect != null && perception_effect_index1 == mBmobs.activeEffect.effectIndex) {

                Game.spawnTimedEffect((short) 151, (int) 1, mBmobs.x, mBmobs.y, mBmobs.id, mBmobs.type, (byte) 0,
                    mBmobs, projectileId);

                mBmobs.applyStatus((short) 11, projectileId);

              }
            }
          } // end of all mob loop
          break;

        case 19:
          Game.spawnOverlayEffect((short) 80, (int) 0, actor.x, actor.y - (actor.height / 2), (byte) 0, null);
          Game.spawnTimedEffect((short) 152, 0, actor.x, actor.y, actorId, serverIndex, (byte) 0, actor,
              projectileId / 10);
          break;

        case 20:
          if ((Client.screen == Client.gameScreen || Client.screen == Client.overlayScreen)) {
            Client.hud.closeWindows();
          }
          Game.spawnEffect((short) 153, 0, actor.x, actor.y, actor.id, actor.type, (byte) 0, actor);
          break;

        case 21:
          Game.spawnTimedEffect((short) 156, 0, actor.x, actor.y, actor.id, actor.type, (byte) 0, actor,
              projectileId);
          break;

        case 22:
          Game.spawnEffect((short) 159, 0, actor.x, actor.y, actor.id, actor.type, (byte) actor.direction, actor);
          break;

        case 23:
          if ((Client.screen == Client.gameScreen || Client.screen == Client.overlayScreen)) {
            Client.hud.closeWindows();
          }
          Game.spawnEffect((short) 158, 0, actor.x, actor.y, actor.id, actor.type, (byte) 0, actor);
          break;

        case 24:
          Game.spawnEffect((short) 162, (int) 0, actor.x, actor.y - 2, actor.id, actor.type, (byte) 0, actor);
          break;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void handleSpawnList(Packet packet) {
    Game.clearSpawns();
    try {
      byte count = packet.stream().readByte();
      boolean spawnedNearby = false;
      for (int i = 0; i < count; i++) {
        short x = packet.stream().readShort();
        String n = packet.stream().readUTF();
        String n2 = packet.stream().readUTF();
        String n3 = packet.stream().readUTF();
        short drawType = packet.stream().readShort();
        short hDim = packet.stream().readShort();
        byte udIso = packet.stream().readByte();
        byte drawNameParts = packet.stream().readByte();
        byte d = packet.stream().readByte();
        byte d2 = packet.stream().readByte();
        byte templateOrPlayer = packet.stream().readByte();
        ItemDef actor = new ItemDef(n, n2, x, drawType, hDim, d, d2, templateOrPlayer);
        actor.category = udIso;
        actor.title = n3;
        actor.nameStyle = drawNameParts;

        if (templateOrPlayer != 0) {
          actor.setBodySprite(packet.stream().readShort());
          actor.setHeadSprite(packet.stream().readShort());
          actor.height = 52;
          actor.width = 26;

          if (Settings.mode == 4) {
            actor.width = 100;
          }

          byte equipSlotsCount;
          short[] appearance = new short[equipSlotsCount = packet.stream().readByte()];

          // Default each slot to empty.
          for (int i2 = 0; i2 < appearance.length; i2++) {
            appearance[i2] = -1;
          }

          for (int i2 = 0; i2 < equipSlotsCount; i2++) {
            if (packet.stream().readByte() == 1) {
              appearance[i2] = packet.stream().readShort();
            }
          }

          actor.setAppearance(appearance);
        } else {
          actor.setModelSize(packet.stream().readByte(), packet.stream().readByte());
        }
        actor.removing = false;
        actor.active = true;

        // Add and initialise the model.
        Game.addEntity(actor);
        actor.init();
        // Play the sound at most once per list.
        if (udIso == 98) {

          if (spawnedNearby == false) {
            Sound.get().playAlert();

          }

          spawnedNearby = true;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
