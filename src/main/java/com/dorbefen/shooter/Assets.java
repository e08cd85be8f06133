/*
 * Holds the game's shared state as static fields: the actor layers, the bullet, item, effect and
 * explosion pools, the templates loaded from data, the sounds by name, and fixed settings. Nothing
 * here fills the Group and array fields, so they stay null until assigned. Enemy.layer() and
 * Enemy.draw() read them, so they must be set before the first enemy is spawned or drawn.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dorbefen.shooter.sprites.BatchRenderer;
import com.dorbefen.shooter.sprites.actors.BarrageData;
import com.dorbefen.shooter.sprites.actors.Effect;
import com.dorbefen.shooter.sprites.actors.Enemy;
import com.dorbefen.shooter.sprites.actors.Explosion;
import com.dorbefen.shooter.sprites.actors.Item;
import com.dorbefen.shooter.widgets.TouchArea;
import com.dorbefen.shooter.widgets.TouchButton;

import java.util.HashMap;

public final class Assets {
   public static Group enemyLayerA;
   public static Group enemyLayerB;
   public static Group enemyLayerC;
   public static Group spareLayer;
   public static Group enemyLayerD;
   public static Group bulletLayer;
   public static Group enemyBulletLayer;
   public static Group explosionLayer;
   public static Group playerLayer;
   public static Group effectLayer;
   public static Group itemLayer;
   public static Group topLayer;
   public static Bullet[] enemyBulletPool;
   public static Item[] itemPool;
   public static Effect[] effectPool;
   public static Explosion[] explosionPool;
   public static TouchArea[] touchAreas;
   public static TouchButton[] touchButtons;
   /**
    * Indexed by the first number of each BarrageData row.
    */
   public static Bullet[] bulletTypes;
   public static Item[] itemTypes;
   public static Effect[] effectTypes;
   /**
    * Indexed by the fourth number of an Enemy moveMatrix row.
    */
   public static BarrageData[] barrageTypes;
   public static final HashMap<String, Sound> sounds = new HashMap<String, Sound>();
   /**
    * Keyed by role name, which is how Background.init looks templates up from Roles.names.
    */
   public static final HashMap<String, Enemy> enemyTypes = new HashMap<String, Enemy>();
   /**
    * The directory prefixes end in a slash because paths are built by plain concatenation, so
    * level 1 gives data/roster1.txt.
    */
   public static final String dataDir = "data/";
   public static final String enemyDir = "enemy/";
   public static final String bulletDir = "bullet/";
   public static final String effectDir = "effect/";
   public static final String itemDir = "item/";
   public static final String playerDir = "player/";
   public static final String soundDir = "sound/";
   public static final String mapDir = "map/";
   /**
    * Read and written by SaveData under the key level.
    */
   public static byte level;
   public static final byte maxLevel = 1;
   public static boolean newGame = true;
   public static final int minLives = 3;
   public static final int minHp = 100;
   public static final int bombDamage = 40;
   public static int shakeAmount;
   public static int pendingPowerups;
   public static final int touchMargin = 100;
   public static final String bgmName = "bgm_menu.ogg";
   public static BatchRenderer batchRenderer;

   private Assets() {
   }
}
