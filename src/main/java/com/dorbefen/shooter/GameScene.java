/*
 * Runs one level of a vertical scrolling shooter on libGDX, from loading its data to leaving for
 * the menu or a fresh scene. show reads binary data files into shared templates on Assets, builds
 * layered actor groups on a 480 by 800 stage and loads the level's tile map. update then advances
 * one play frame at a time: scrolling, collisions, pickups, layer updates, the double-tap bomb,
 * screen shake, time warp and achievement checks. gameState, set through setState, decides whether
 * update advances play, which overlay render draws and which view gets input. Most shared state
 * sits in static fields on Assets, SaveData and ItemCounts, and dispose releases what show
 * created.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.tiled.TileAtlas;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorbefen.shooter.core.Camera;
import com.dorbefen.shooter.core.SoundPlayer;
import com.dorbefen.shooter.core.Util;
import com.dorbefen.shooter.data.Roles;
import com.dorbefen.shooter.sprites.BatchRenderer;
import com.dorbefen.shooter.sprites.actors.BarrageData;
import com.dorbefen.shooter.sprites.actors.Bomber;
import com.dorbefen.shooter.sprites.actors.Boss;
import com.dorbefen.shooter.sprites.actors.Carrier;
import com.dorbefen.shooter.sprites.actors.Drone;
import com.dorbefen.shooter.sprites.actors.Effect;
import com.dorbefen.shooter.sprites.actors.Enemy;
import com.dorbefen.shooter.sprites.actors.Explosion;
import com.dorbefen.shooter.sprites.actors.Fighter;
import com.dorbefen.shooter.sprites.actors.Guardian;
import com.dorbefen.shooter.sprites.actors.Gunner;
import com.dorbefen.shooter.sprites.actors.Item;
import com.dorbefen.shooter.sprites.actors.Mech;
import com.dorbefen.shooter.sprites.actors.Minion;
import com.dorbefen.shooter.sprites.actors.Player;
import com.dorbefen.shooter.sprites.actors.Scout;
import com.dorbefen.shooter.sprites.actors.Sniper;
import com.dorbefen.shooter.sprites.actors.Striker;
import com.dorbefen.shooter.sprites.actors.Turret;
import com.dorbefen.shooter.ui.HudView;
import com.dorbefen.shooter.ui.ResultView;
import com.dorbefen.shooter.ui.dialogs.BombView;
import com.dorbefen.shooter.ui.dialogs.SkillView;
import com.dorbefen.fghsdm.ui.options.IntroView;
import com.dorbefen.fghsdm.ui.options.OptionPanel;
import com.dorbefen.shooter.ui.pause.PauseView;
import com.dorbefen.shooter.ui.screens.LoadingScreen;
import com.dorbefen.shooter.ui.screens.MenuScene;
import com.dorbefen.shooter.ui.screens.ResourceCache;
import com.dorbefen.shooter.widgets.Shockwave;
import com.dorbefen.shooter.widgets.TouchArea;
import com.dorbefen.shooter.widgets.TouchButton;
import com.dorbefen.shooter.widgets.TouchController;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The scene owns the player and the views, but every actor group, template array and pool it uses
 * lives in static Assets fields, which show replaces each time it runs.
 */
public final class GameScene extends Screen {
   /**
    * State codes stored in gameState; the values are 0, 1 and 3 to 7, with no state 2. In update
    * only statePlay advances gameplay and stateResult runs resultView.update; in the other states
    * play is frozen while render draws the matching view.
    */
   public final byte statePlay = 0;
   public final byte statePause = 1;
   public final byte stateBomb = 3;
   public final byte stateResult = 4;
   public final byte stateIntro = 5;
   public final byte stateSkill = 6;
   public final byte stateOver = 7;
   /**
    * Created on the first show only; later show calls on the same scene reuse it and add it to the
    * new player layer.
    */
   public Player player;
   /**
    * Set by gameOver once an enemy flagged endsGame is destroyed; from then on update runs the
    * exit sequence instead of the life-loss handling.
    */
   public boolean gameOver;
   public PauseView pauseView;
   public BombView bombView;
   public SkillView skillView;
   public OptionPanel overView;
   public IntroView introView;
   public ResultView resultView;
   public HudView hudView;
   /**
    * When false the camera stops scrolling and scroll-speed decay pauses, but the level map still
    * updates and frameCounter still counts.
    */
   public boolean autoScroll = true;
   /**
    * Camera for the tile map only, separate from the stage's camera; update moves its y to scroll
    * and shake the background.
    */
   private OrthographicCamera camera;
   private Background levelMap;
   private TiledMap tiledMap;
   private TileAtlas tileAtlas;
   private TileMapRenderer mapRenderer;
   /**
    * Region named "tail" from the bullet atlas, read in loadBullets; addTrail builds every trail
    * from it, so loadBullets must run first.
    */
   private TextureRegion tailRegion;
   /**
    * One shockwave instance, created in loadEffects, that useBomb moves to the player, restarts
    * and adds to the player layer on every bomb.
    */
   private Shockwave bombEffect;
   private TouchController touchController;
   /**
    * Counts of how often setState entered pause, result, bomb and over; each restarts from 0 when
    * it reaches its Config threshold and the music track advances.
    */
   int pauseViewCount = 0;
   int resultViewCount = 0;
   int bombViewCount = 0;
   int overViewCount = 0;
   /**
    * Highest camera y the scroll may reach: map height minus half the 800-unit view, so the view's
    * top edge stops at the map's top. The shake also offsets it.
    */
   private int mapTop;
   /**
    * Time and screen position of the first tap of a possible double tap, and whether that tap is
    * still waiting for its partner.
    */
   private long touchTime;
   private boolean touchHeld;
   private int[] touchPos = new int[2];
   /**
    * Shared by the game-over exit sequence and the out-of-lives countdown; show and restart set it
    * back to 0.
    */
   private int stateTimer;
   /**
    * Holds the start timestamp in milliseconds from show until gameOver, which replaces it with
    * the elapsed play time in milliseconds.
    */
   public long startTime;
   /**
    * Counts processed play frames, starting from Config.baseY in show; the intro opens when it
    * equals Config.bossTriggers[1].
    */
   public int frameCounter;
   /**
    * Units the camera climbs per processed frame; setPlayerStats raises it and update decays it
    * back toward 1.
    */
   public int scrollSpeed = 1;
   /**
    * speedupFrames is how many processed frames a raised scroll speed is held; speedupTimer then
    * counts 13 frames per step of decay.
    */
   private int speedupFrames;
   private int speedupTimer;
   /**
    * While hurtCooldown is set, enemy bullets hitting the player are still consumed but deal no
    * damage; hurtTimer counts the cooldown frames.
    */
   private boolean hurtCooldown;
   private int hurtTimer;
   public byte gameState;
   /**
    * show zeroes the combo counts and killCount but not score.
    */
   public int score;
   public int comboCount;
   private int maxCombo;
   public int killCount;
   /**
    * comboActive limits the combo to one step per frame and is cleared at the start of each play
    * frame; comboTimer counts frames since the last hit and ends the combo once it passes 10.
    */
   boolean comboActive;
   byte comboTimer;
   /**
    * Time of the last type 4 pickup sound, used to play it at most once per 100 ms.
    */
   private long lastPickupSound;
   /**
    * Time warp: slowActive stays on while slowTimer counts down from slowDuration to 0; isSlowTick
    * reads both to skip frames.
    */
   public boolean slowActive;
   private int slowTimer;
   byte shakeTimer;
   byte shakeStep;
   public boolean shaking;
   public int shakeCycles;
   public int shakeCount;
   /**
    * Set by useBomb, useScoreBomb, useTimeWarp and useShield; a clear with it still unset earns
    * achievement 5.
    */
   public boolean bombUsed;
   /**
    * While set, update skips the whole play frame: no scrolling, collisions, actor updates or
    * input.
    */
   public boolean skillUsed;
   /**
    * Keeps the new-high-score message and save to once per run.
    */
   public boolean newHighScore;
   /**
    * Compared with killCount on a clear for achievement 6; show sets it to 0.
    */
   public int enemyCount;
   public Messenger messenger;
   /**
    * Score brackets for achievements 1, 3 and 7, checked every play frame.
    */
   private final int scoreTier1 = 2000;
   private final int scoreTier2 = 20000;
   private final int scoreTier3 = 50000;
   /**
    * A second tap counts as a double tap within 400 ms of the first and within 80 screen pixels of
    * it on each axis.
    */
   private final long doubleTapMillis = 400L;
   private final int doubleTapRange = 80;
   /**
    * With slowFrameSkip 5, enemies, enemy bullets, items, effects, scrolling and the touch
    * controller advance only when slowTimer is a multiple of 5.
    */
   private final int slowDuration = 150;
   private final int slowFrameSkip = 5;

   /**
    * Uses a 480 by 800 virtual stage; Config.keepAspect is passed on to the Stage.
    */
   public GameScene(Game game) {
      super(new Stage(480.0F, 800.0F, Config.keepAspect), game, new Camera());
      this.setup();
   }

   /**
    * Player bullets follow the time-warp rate of 2 and enemy bullets the rate of 5, so during a
    * warp the player's shots move faster than enemy fire. Dead bullets are removed on every frame,
    * slow tick or not.
    */
   private void updateBullets() {
      int order = 0;
      // once a segment of a chained bullet (kind -3) is gone, the following segments die too
      boolean chainBroken = false;

      // Walks backwards so removing the current child does not shift the ones still to visit.
      for(int index = Assets.bulletLayer.getChildren().size - 1; index >= 0; --index) {
         Bullet bullet = (Bullet)Assets.bulletLayer.getChildren().get(index);
         if(!this.isSlowTick(2)) {
            if(bullet.kind == -3) {
               if(chainBroken) {
                  bullet.alive = false;
               } else if(!bullet.alive) {
                  chainBroken = true;
               }

               // Chain positions are counted from the end of the layer: the last-added chained
               // bullet gets 0, the next earlier one 1, and so on. The break flag likewise spreads
               // from later bullets to earlier ones, and bullets killed by it still get this
               // frame's update before removal.
               bullet.index = order;
               ++order;
            }

            bullet.update(this);
         }

         if(!bullet.alive) {
            Assets.bulletLayer.removeActor(bullet);
         }
      }

      for(int index = Assets.enemyBulletLayer.getChildren().size - 1; index >= 0; --index) {
         Bullet bullet = (Bullet)Assets.enemyBulletLayer.getChildren().get(index);
         if(!this.isSlowTick(this.slowFrameSkip)) {
            bullet.update(this);
         }

         if(!bullet.alive) {
            Assets.enemyBulletLayer.removeActor(bullet);
         }
      }
   }

   /**
    * Only removes explosions whose isAlive reports false; it does not advance them.
    */
   private static void updateExplosions() {
      for(int index = 0; index < Assets.explosionLayer.getChildren().size; ++index) {
         Explosion explosion = (Explosion)Assets.explosionLayer.getChildren().get(index);
         if(!explosion.isAlive()) {
            Assets.explosionLayer.removeActor(explosion);
            // Steps back after a removal so the child that moved into this slot is not skipped.
            --index;
         }
      }

   }

   /**
    * Removes dead items, including ones picked up earlier in the same frame.
    */
   private void updateItems() {
      for(int index = 0; index < Assets.itemLayer.getChildren().size; ++index) {
         Item item = (Item)Assets.itemLayer.getChildren().get(index);
         if(!this.isSlowTick(this.slowFrameSkip)) {
            item.update(this);
         }

         if(!item.alive) {
            Assets.itemLayer.removeActor(item);
            --index;
         }
      }

   }

   /**
    * Same pattern as updateItems, except Effect.update takes no scene.
    */
   private void updateEffects() {
      for(int index = 0; index < Assets.effectLayer.getChildren().size; ++index) {
         Effect effect = (Effect)Assets.effectLayer.getChildren().get(index);
         if(!this.isSlowTick(this.slowFrameSkip)) {
            effect.update();
         }

         if(!effect.alive) {
            Assets.effectLayer.removeActor(effect);
            --index;
         }
      }

   }

   /**
    * Spawns one item for every template whose type equals itemType, using that template's index; a
    * type with no template drops nothing, and two templates sharing a type drop two items.
    */
   private static void spawnItem(int itemType, float x, float y) {
      for(int index = 0; index < Assets.itemTypes.length; ++index) {
         if(Assets.itemTypes[index].type == itemType) {
            Assets.itemLayer.addActor(Item.create(index, x, y));
         }
      }

   }

   /**
    * Kinds 0 to 3 add the effect; any other kind adds nothing, but the sound below still plays.
    */
   private static void spawnEffect(int effectType, float x, float y, int kind) {
      switch(kind) {
      case 0:
      case 1:
      case 2:
         Assets.effectLayer.addActor(Effect.create(effectType, x, y));
         break;
      case 3:
         Assets.effectLayer.addActor(Effect.create(effectType, x, y));
         break;
      default:
         break;
      }

      // effectTypes[...].name holds the sound file name read in loadEffects, so each effect type
      // plays its own sound.
      SoundPlayer.play(Assets.sounds.get(Assets.effectTypes[effectType].name));
   }

   /**
    * Any hit consumes the bullet, whatever its pierce value. A killing hit plays the enemy's death
    * effect, counts the kill and score, drops its item and may end the level; a non-killing hit
    * shows a spark.
    */
   private void checkBulletHit(Bullet bullet, Enemy enemy) {
      // Only enemies strictly between y 0 and 710 can be hit, so enemies outside that band are
      // untouchable; dead or dying enemies are skipped too.
      if(bullet.alive && enemy.getY() > 0.0F && enemy.getY() < 710.0F && enemy.alive && !enemy.dying && bullet.collidesWith(enemy)) {
         enemy.hp -= bullet.damage;
         if(enemy.hp <= 0) {
            spawnEffect(enemy.type, enemy.getX(), enemy.getY(), enemy.kind);
            enemy.kill();
            ++this.killCount;
            this.score += enemy.score;
            spawnItem(enemy.dropType, enemy.getX(), enemy.getY());
            // An enemy flagged endsGame finishes the level when destroyed, whether by a bullet
            // here or by a bomb in damageEnemy.
            if(enemy.endsGame) {
               this.gameOver();
            }
         } else if(bullet.pierce == 0 && bullet.kind == -2) {
            spawnEffect(5, bullet.getX(), bullet.getY(), enemy.kind);
         } else {
            switch(this.player.weaponLevel) {
            case 0:
               spawnEffect(5, bullet.getX(), bullet.getY(), enemy.kind);
               break;
            case 1:
               spawnEffect(6, bullet.getX(), bullet.getY(), enemy.kind);
               break;
            case 2:
               spawnEffect(7, bullet.getX(), bullet.getY(), enemy.kind);
               break;
            default:
               break;
            }
         }

         bullet.alive = false;
         // Because comboActive is cleared at the start of every play frame, the combo grows by at
         // most 1 per frame however many bullets hit; the timer restart keeps the combo alive.
         if(!this.comboActive) {
            this.comboActive = true;
            ++this.comboCount;
            this.comboTimer = 0;
         }
      }

   }

   /**
    * Applies bomb damage. Dead or dying enemies and enemies with hp already at or
    * below 0 are skipped, so one bomb scores each kill once.
    */
   private void damageEnemy(Enemy enemy) {
      if(enemy.alive && !enemy.dying && enemy.hp > 0) {
         enemy.hp -= Assets.bombDamage;
         if(enemy.hp <= 0) {
            spawnEffect(enemy.type, enemy.getX(), enemy.getY(), enemy.kind);
            spawnItem(enemy.dropType, enemy.getX(), enemy.getY());
            enemy.kill();
            ++this.killCount;
            this.score += enemy.score;
            if(enemy.endsGame) {
               this.gameOver();
            }
         }
      }

   }

   /**
    * Each achievement unlocks and shows its message only if not yet held. With cleared true, as
    * gameOver calls it, the clear conditions are checked; with false, as each play frame calls it,
    * the score brackets, combo and high score are. Nothing happens while Assets.newGame is set.
    */
   private void checkAchievements(boolean cleared) {
      if(!Assets.newGame) {
         if(cleared) {
            if(!SaveData.hasAchievement(2)) {
               SaveData.unlockAchievement(2);
               this.messenger.showMessage("msg-ach2");
            }

            // Needs at least Assets.minLives lives and Assets.minHp health at the clear.
            if(!SaveData.hasAchievement(4) && this.player.lives >= Assets.minLives && this.player.hp >= Assets.minHp) {
               SaveData.unlockAchievement(4);
               this.messenger.showMessage("msg-ach4");
            }

            if(!SaveData.hasAchievement(5) && !this.bombUsed) {
               SaveData.unlockAchievement(5);
               this.messenger.showMessage("msg-ach5");
            }

            if(!SaveData.hasAchievement(6) && this.killCount == this.enemyCount) {
               SaveData.unlockAchievement(6);
               this.messenger.showMessage("msg-ach6");
            }

            // gameOver has already turned startTime into elapsed milliseconds before calling here,
            // so this tests a clear within 45 seconds; called before that conversion it would
            // compare the raw timestamp.
            if(!SaveData.hasAchievement(9) && this.startTime / 1000L <= 45L) {
               SaveData.unlockAchievement(9);
               this.messenger.showMessage("msg-ach9");
            }

            // level + 1 > maxLevel holds only on the last level, so achievements 10 and 11 come
            // from clearing it.
            if(!SaveData.hasAchievement(10) && Assets.level + 1 > Assets.maxLevel) {
               SaveData.unlockAchievement(10);
               this.messenger.showMessage("msg-ach10");
            }

            if(!SaveData.hasAchievement(11) && Assets.level + 1 > Assets.maxLevel && this.player.lives >= Assets.minLives) {
               SaveData.unlockAchievement(11);
               this.messenger.showMessage("msg-ach11");
            }

            if(!SaveData.hasAchievement(12) && this.player.lives >= Assets.minLives) {
               SaveData.unlockAchievement(12);
               this.messenger.showMessage("msg-ach12");
            }
         } else {
            // The brackets are exclusive: 2000 to 19999 earns 1, 20000 to 49999 earns 3, and 50000
            // or more earns 7. Since this runs every frame a rising score usually passes the lower
            // brackets first, but a single gain that jumps over a bracket skips its achievement.
            if(this.score >= this.scoreTier1 && this.score < this.scoreTier2) {
               if(!SaveData.hasAchievement(1)) {
                  SaveData.unlockAchievement(1);
                  this.messenger.showMessage("msg-ach1");
               }
            } else if(this.score >= this.scoreTier2 && this.score < this.scoreTier3) {
               if(!SaveData.hasAchievement(3)) {
                  SaveData.unlockAchievement(3);
                  this.messenger.showMessage("msg-ach3");
               }
            } else if(this.score >= this.scoreTier3 && !SaveData.hasAchievement(7)) {
               this.messenger.showMessage("msg-ach7");
               SaveData.unlockAchievement(7);
            }

            // Each combo step is a frame with at least one hit, so this needs 1000 such frames
            // without a gap of more than 10 frames.
            if(this.comboCount >= 1000 && !SaveData.hasAchievement(8)) {
               this.messenger.showMessage("msg-ach8");
               SaveData.unlockAchievement(8);
            }

            // Fires only when a high score already exists; a run on a save with no high score gets
            // it stored by gameOver or finishGame instead.
            if(!this.newHighScore && SaveData.getHighScore() != 0 && this.score > SaveData.getHighScore()) {
               this.newHighScore = true;
               this.messenger.showMessage("msg-newScore");
               SaveData.setHighScore(this.score);
            }
         }

      }
   }

   // while time warp is active only every n-th frame is processed
   private boolean isSlowTick(int divisor) {
      // With slowTimer starting at 150 and divisor 5, the frames at 150, 145 and so on down to 0
      // run and the four between each pair are skipped, so 31 of the 151 warp frames run; with
      // divisor 2 every other frame runs.
      return this.slowActive && this.slowTimer % divisor != 0;
   }

   /**
    * Halts layer D enemies only. The null check lets it run before show has created the layers.
    */
   public static void haltAllEnemies() {
      if(Assets.enemyLayerD != null) {
         for(int index = 0; index < Assets.enemyLayerD.getChildren().size; ++index) {
            ((Enemy)Assets.enemyLayerD.getChildren().get(index)).halt();
         }
      }

   }

   /**
    * The order matters: startTime must become the elapsed time before checkAchievements reads it.
    * The high score is updated here directly rather than waiting for the result screen.
    */
   private void gameOver() {
      this.startTime = System.currentTimeMillis() - this.startTime;
      Util.vibrate(1000);
      this.startShake();
      this.gameOver = true;
      SoundPlayer.stopMusic();
      this.checkAchievements(true);
      if(this.score > SaveData.getHighScore()) {
         SaveData.setHighScore(this.score);
      }

   }

   /**
    * A shake already running is not restarted.
    */
   private void startShake() {
      if(!this.shaking) {
         this.shakeCycles = 6;
         this.shakeCount = 10;
         Assets.shakeAmount = 10;
         this.shaking = true;
      }

   }

   /**
    * Reads role.bin into Assets.enemyTypes. Each record is a name, a class code, a label, type,
    * hp, score, an endsGame flag, a length-prefixed int list for the spawn pattern, and a row
    * count and column count followed by the matrix, all in DataInputStream encoding. Every record
    * is read in full even when its name is absent from Roles.names, which keeps the stream aligned
    * for the next record.
    */
   private static void loadRoles() {
      try {
         InputStream input = Gdx.files.internal(Assets.dataDir + "role.bin").read();
         DataInputStream data = new DataInputStream(input);
         int count = data.readInt();

         for(int roleIndex = 0; roleIndex < count; ++roleIndex) {
            String name = data.readUTF();
            int enemyClass = data.readInt();
            String label = data.readUTF();
            int type = data.readInt();
            int hp = data.readInt();
            int score = data.readInt();
            boolean endsGame = data.readBoolean();
            int[] spawnPattern = new int[data.readInt()];

            for(int index = 0; index < spawnPattern.length; ++index) {
               spawnPattern[index] = data.readInt();
            }

            // Java evaluates array dimension expressions left to right, so the first int read is
            // the row count and the second the column count.
            int[][] moveMatrix = new int[data.readInt()][data.readInt()];

            for(int row = 0; row < moveMatrix.length; ++row) {
               for(int column = 0; column < moveMatrix[row].length; ++column) {
                  moveMatrix[row][column] = data.readInt();
               }
            }

            // A name listed more than once in Roles.names builds a template each time, and the
            // later one replaces the earlier in the map.
            for(int index = 0; index < Roles.names.size(); ++index) {
               if(Roles.names.elementAt(index).equals(name)) {
                  String directory = Assets.enemyDir;
                  TextureAtlas atlas = Util.loadAtlas(Assets.enemyDir, name + ".atlas");
                  Enemy enemy;
                  // Codes 1 to 7 and 10 to 14 pick a subclass; every other code, including 8 and
                  // 9, falls back to Minion.
                  switch(enemyClass) {
                  case 1:
                     enemy = new Drone(directory, atlas, name);
                     break;
                  case 2:
                     enemy = new Fighter(directory, atlas, name);
                     break;
                  case 3:
                     enemy = new Gunner(directory, atlas, name);
                     break;
                  case 4:
                     enemy = new Turret(directory, atlas, name);
                     break;
                  case 5:
                     enemy = new Bomber(directory, atlas, name);
                     break;
                  case 6:
                     enemy = new Carrier(directory, atlas, name);
                     break;
                  case 7:
                     enemy = new Scout(directory, atlas, name);
                     break;
                  case 10:
                     enemy = new Striker(directory, atlas, name);
                     break;
                  case 11:
                     enemy = new Sniper(directory, atlas, name);
                     break;
                  case 12:
                     enemy = new Mech(directory, atlas, name);
                     break;
                  case 13:
                     enemy = new Boss(directory, atlas, name);
                     break;
                  case 14:
                     enemy = new Guardian(directory, atlas, name);
                     break;
                  default:
                     enemy = new Minion(directory, atlas, name);
                     break;
                  }

                  enemy.label = label;
                  enemy.type = (byte)type;
                  enemy.hp = hp;
                  enemy.score = score;
                  enemy.endsGame = endsGame;
                  enemy.spawnPattern = spawnPattern;
                  enemy.moveMatrix = moveMatrix;
                  // Templates are keyed by name, so a later record with the same name replaces the
                  // earlier template.
                  Assets.enemyTypes.put(name, enemy);
               }
            }
         }

         data.close();
         input.close();
      } catch (IOException exception) {
         exception.printStackTrace();
      }

   }

   /**
    * Reads bullet.bin into Assets.bulletTypes in file order; each record is a region name, a sound
    * name and a damage value.
    */
   private void loadBullets() {
      try {
         TextureAtlas atlas = Util.loadAtlas(Assets.bulletDir, "bullet.atlas");
         this.tailRegion = atlas.findRegion("tail");
         InputStream input = Gdx.files.internal(Assets.dataDir + "bullet.bin").read();
         DataInputStream data = new DataInputStream(input);
         int count = data.readInt();
         Assets.bulletTypes = new Bullet[count];

         for(int index = 0; index < count; ++index) {
            String name = data.readUTF();
            String soundName = data.readUTF();
            int damage = data.readInt();
            Assets.bulletTypes[index] = new Bullet(Assets.bulletDir, atlas, name);
            Assets.bulletTypes[index].soundName = soundName;
            Assets.bulletTypes[index].damage = damage;
         }

         data.close();
         input.close();
      } catch (IOException exception) {
         exception.printStackTrace();
      }

   }

   /**
    * Loads only while Assets.barrageTypes is null; dispose does not reset it, so later scenes
    * reuse the first load. Each barrage is a row count, a column count and that many ints.
    */
   private static void loadBarrages() {
      if(Assets.barrageTypes == null) {
         try {
            InputStream input = Gdx.files.internal(Assets.dataDir + "barrage.bin").read();
            DataInputStream data = new DataInputStream(input);
            int count = data.readInt();
            Assets.barrageTypes = new BarrageData[count];

            for(int index = 0; index < count; ++index) {
               int[][] patterns = new int[data.readInt()][data.readInt()];

               for(int row = 0; row < patterns.length; ++row) {
                  for(int column = 0; column < patterns[row].length; ++column) {
                     patterns[row][column] = data.readInt();
                  }
               }

               Assets.barrageTypes[index] = new BarrageData();
               Assets.barrageTypes[index].patterns = patterns;
            }

            data.close();
            input.close();
         } catch (IOException exception) {
            exception.printStackTrace();
         }

      }
   }

   /**
    * Reads effect.bin into Assets.effectTypes; each record is an atlas region name and a sound
    * name.
    */
   private void loadEffects() {
      try {
         TextureAtlas atlas = Util.loadAtlas(Assets.effectDir, "effect.atlas");
         InputStream input = Gdx.files.internal(Assets.dataDir + "effect.bin").read();
         DataInputStream data = new DataInputStream(input);
         int count = data.readInt();
         Assets.effectTypes = new Effect[count];

         for(int index = 0; index < count; ++index) {
            String regionName = data.readUTF();
            String soundName = data.readUTF();
            Assets.effectTypes[index] = new Effect(Assets.effectDir, atlas, regionName);
            // The name field receives the sound name, which spawnEffect looks up in Assets.sounds;
            // index keeps the effect's position in the array.
            Assets.effectTypes[index].name = soundName;
            Assets.effectTypes[index].index = (byte)index;
         }

         data.close();
         input.close();
      } catch (IOException exception) {
         exception.printStackTrace();
      }

      // Created after the try block, so the bomb shockwave exists even if effect data failed to
      // load.
      this.bombEffect = new Shockwave();
   }

   /**
    * Reads item.bin into Assets.itemTypes; each record is a region name, a sound name and a type
    * code, which spawnItem matches and the pickup switch in update acts on.
    */
   private static void loadItems() {
      try {
         TextureAtlas atlas = Util.loadAtlas(Assets.itemDir, "item.atlas");
         InputStream input = Gdx.files.internal(Assets.dataDir + "item.bin").read();
         DataInputStream data = new DataInputStream(input);
         int count = data.readInt();
         Assets.itemTypes = new Item[count];

         for(int index = 0; index < count; ++index) {
            String name = data.readUTF();
            String soundName = data.readUTF();
            int type = data.readInt();
            Assets.itemTypes[index] = new Item(Assets.itemDir, atlas, name);
            Assets.itemTypes[index].soundName = soundName;
            Assets.itemTypes[index].type = type;
         }

         data.close();
         input.close();
      } catch (IOException exception) {
         exception.printStackTrace();
      }

   }

   /**
    * Advances and prunes the four enemy layers in the order A, B, C, D. Layer B is updated here,
    * but player bullets and bombs test only layers D, C and A.
    */
   private void updateEnemies() {
      int index;
      Enemy enemy;
      for(index = 0; index < Assets.enemyLayerA.getChildren().size; ++index) {
         enemy = (Enemy)Assets.enemyLayerA.getChildren().get(index);
         if(!this.isSlowTick(this.slowFrameSkip)) {
            enemy.update(this);
         }

         if(!enemy.alive) {
            // Each dead enemy is released before it leaves its layer.
            enemy.release();
            Assets.enemyLayerA.removeActor(enemy);
            --index;
         }
      }

      for(index = 0; index < Assets.enemyLayerB.getChildren().size; ++index) {
         enemy = (Enemy)Assets.enemyLayerB.getChildren().get(index);
         if(!this.isSlowTick(this.slowFrameSkip)) {
            enemy.update(this);
         }

         if(!enemy.alive) {
            enemy.release();
            Assets.enemyLayerB.removeActor(enemy);
            --index;
         }
      }

      for(index = 0; index < Assets.enemyLayerC.getChildren().size; ++index) {
         enemy = (Enemy)Assets.enemyLayerC.getChildren().get(index);
         if(!this.isSlowTick(this.slowFrameSkip)) {
            enemy.update(this);
         }

         if(!enemy.alive) {
            enemy.release();
            Assets.enemyLayerC.removeActor(enemy);
            --index;
         }
      }

      for(index = 0; index < Assets.enemyLayerD.getChildren().size; ++index) {
         enemy = (Enemy)Assets.enemyLayerD.getChildren().get(index);
         if(!this.isSlowTick(this.slowFrameSkip)) {
            enemy.update(this);
         }

         if(!enemy.alive) {
            enemy.release();
            Assets.enemyLayerD.removeActor(enemy);
            --index;
         }
      }

   }

   /**
    * Sets up a fresh run each time the scene is shown: loads save data, resets counters, rebuilds
    * actor groups and pools, loads sounds if needed, loads this level's tile map and templates and
    * builds the views. startTime is taken last, so loading time is not counted as play time.
    */
   @Override
   public final void show() {
      Config.paused = false;
      SaveData.loadAll();
      // newGame is cleared once level is above 0, and the save just below stores that.
      if(Assets.newGame && Assets.level > 0) {
         Assets.newGame = false;
      }

      SaveData.save();
      // frameCounter starts at Config.baseY rather than 0, so Config.bossTriggers[1] is measured
      // from that base.
      this.frameCounter = Config.baseY;
      this.comboCount = 0;
      this.maxCombo = 0;
      this.stateTimer = 0;
      this.enemyCount = 0;
      this.killCount = 0;
      this.gameState = this.statePlay;
      this.newHighScore = false;
      this.bombUsed = false;
      this.skillUsed = false;
      Util.log("Preferences>>>>>>>>>>>>>>>>", "read item");
      // Saved stocks of bombs, score bombs, time bombs and shields; the use methods spend these
      // only after the in-run counts run out, saving each change through ItemCounts.save.
      Preferences preferences = SaveData.getPrefs(SaveData.prefsName);
      ItemCounts.selected = 0;
      ItemCounts.bombNum = preferences.getInteger("bombNum");
      ItemCounts.bombScoreNum = preferences.getInteger("bombScoreNum");
      ItemCounts.bombTimeNum = preferences.getInteger("bombTimeNum");
      ItemCounts.shieldNum = preferences.getInteger("shiledNum");
      // New groups on every show, added to the stage in this order; the stage draws its children
      // in order, so enemy layers sit at the back, the player above bullets and explosions, and
      // topLayer in front.
      Assets.enemyLayerA = new Group();
      Assets.enemyLayerB = new Group();
      Assets.enemyLayerC = new Group();
      Assets.spareLayer = new Group();
      Assets.enemyLayerD = new Group();
      Assets.bulletLayer = new Group();
      Assets.enemyBulletLayer = new Group();
      Assets.explosionLayer = new Group();
      Assets.playerLayer = new Group();
      Assets.effectLayer = new Group();
      Assets.itemLayer = new Group();
      Assets.topLayer = new Group();
      this.stage.addActor(Assets.enemyLayerA);
      this.stage.addActor(Assets.enemyLayerB);
      this.stage.addActor(Assets.enemyLayerC);
      this.stage.addActor(Assets.spareLayer);
      this.stage.addActor(Assets.enemyLayerD);
      this.stage.addActor(Assets.bulletLayer);
      this.stage.addActor(Assets.enemyBulletLayer);
      this.stage.addActor(Assets.explosionLayer);
      this.stage.addActor(Assets.playerLayer);
      this.stage.addActor(Assets.effectLayer);
      this.stage.addActor(Assets.itemLayer);
      this.stage.addActor(Assets.topLayer);
      // Fixed-size pools: 128 enemy bullets, 8 items, 16 effects and 8 explosions; dispose
      // releases and nulls the filled entries.
      Assets.enemyBulletPool = new Bullet[128];
      Assets.itemPool = new Item[8];
      Assets.effectPool = new Effect[16];
      Assets.explosionPool = new Explosion[8];
      Assets.touchAreas = new TouchArea[8];
      Assets.touchButtons = new TouchButton[8];
      // Sounds load only when the map is empty; dispose empties it, so each new scene reloads
      // them. audio.bin is a count followed by file names, each also used as its key.
      if(Assets.sounds.size() <= 0) {
         InputStream input = Gdx.files.internal(Assets.dataDir + "audio.bin").read();
         DataInputStream data = new DataInputStream(input);

         try {
            int count = data.readInt();

            for(int index = 0; index < count; ++index) {
               String soundName = data.readUTF();
               Assets.sounds.put(soundName, Gdx.audio.newSound(Gdx.files.internal(Assets.soundDir + soundName)));
            }

            data.close();
            input.close();
         } catch (IOException exception) {
            exception.printStackTrace();
         }
      }

      // A level of 0 or below uses map1.
      byte mapNumber = Assets.level <= 0 ? 1 : Assets.level;

      FileHandle mapFile = Gdx.files.internal(Assets.mapDir + "map" + mapNumber + ".tmx");
      FileHandle mapFolder = Gdx.files.internal(Assets.mapDir);
      this.tiledMap = TiledLoader.createMap(mapFile);
      this.tileAtlas = new TileAtlas(this.tiledMap, mapFolder);
      this.mapRenderer = new TileMapRenderer(this.tiledMap, this.tileAtlas, 10, 10);
      this.camera = new OrthographicCamera(480.0F, 800.0F);
      // Centres the camera on the map horizontally; with an 800-unit view, y baseY + 400 puts the
      // view's bottom edge at baseY.
      this.camera.position.set(this.mapRenderer.getMapWidthUnits() / 2, Config.baseY + 400, 0.0F);
      this.mapTop = this.mapRenderer.getMapHeightUnits() - 400;
      this.levelMap = new Background();
      Background.setLevel(Assets.level);
      if(this.player == null) {
         this.player = new Player(Assets.playerDir, Util.loadAtlas(Assets.playerDir, "player.atlas"), "player");
      }

      Assets.playerLayer.addActor(this.player);
      // Template loading order: roles, bullets, barrages, effects, items; loadEffects creates
      // bombEffect, which useBomb needs.
      loadRoles();
      this.loadBullets();
      loadBarrages();
      this.loadEffects();
      loadItems();
      this.levelMap.init();
      this.pauseView = new PauseView(this);
      // Narrow screens get no TouchController, and setBrightness and update then skip it.
      if(Gdx.graphics.getWidth() >= 480) {
         this.touchController = new TouchController(this);
      }

      this.hudView = new HudView(this);
      this.overView = new OptionPanel(this);
      this.bombView = new BombView(this);
      this.skillView = new SkillView(this);
      this.resultView = new ResultView(this);
      this.messenger = new Messenger(Config.keepAspect, this);
      Assets.batchRenderer = new BatchRenderer();
      Assets.batchRenderer.init(this.stage.getSpriteBatch());
      // The intro view exists only on the level equal to Config.bossTriggers[0]; update only
      // enters the intro state when it exists.
      if(Assets.level == Config.bossTriggers[0]) {
         this.introView = new IntroView(this);
      }

      System.gc();
      this.setState(this.statePlay);
      this.startTime = System.currentTimeMillis();
   }

   /**
    * Entering play disables the music track and any other state enables it. Entering result, bomb,
    * pause or over also counts that entry; when a count reaches its Config threshold the track is
    * advanced with next and that count restarts from 0.
    */
   public final void setState(byte state) {
      if(state == this.statePlay) {
         if(Audio.musicTrack != null) {
            Audio.musicTrack.setEnabled(false);
         }
      } else {
         if(state == this.stateResult) {
            com.tozlib.ads.a.d();
            this.resultViewCount++;
            if(this.resultViewCount == Config.every4) {
               if(Audio.musicTrack != null) {
                  Audio.musicTrack.next();
               }

               this.resultViewCount = 0;
            }
         }

         if(state == this.stateBomb) {
            com.tozlib.ads.a.d();
            this.bombViewCount++;
            if(this.bombViewCount == Config.every3) {
               if(Audio.musicTrack != null) {
                  Audio.musicTrack.next();
               }

               this.bombViewCount = 0;
            }
         }

         if(state == this.statePause) {
            com.tozlib.ads.a.d();
            this.pauseViewCount++;
            if(this.pauseViewCount == Config.every1) {
               if(Audio.musicTrack != null) {
                  Audio.musicTrack.next();
               }

               this.pauseViewCount = 0;
            }
         }

         if(state == this.stateOver) {
            this.overViewCount++;
            if(this.overViewCount == Config.every7) {
               if(Audio.musicTrack != null) {
                  Audio.musicTrack.next();
               }

               this.overViewCount = 0;
            }
         }

         if(Audio.musicTrack != null) {
            Audio.musicTrack.setEnabled(true);
         }
      }

      this.gameState = state;
   }

   /**
    * Draws the tile map every frame, refreshes the HUD and messages, then draws the overlay for
    * the current state; statePlay adds nothing here. Overlay stages draw before they act, so
    * changes made by their actions show on the next frame.
    */
   @Override
   public final void render(float delta) {
      this.mapRenderer.render(this.camera);
      this.hudView.update();
      this.messenger.update();
      switch(this.gameState) {
      case statePause:
         this.pauseView.render();
         break;
      case stateBomb:
         this.bombView.render();
         break;
      case stateResult:
         this.resultView.stage.draw();
         this.resultView.stage.act(Gdx.graphics.getDeltaTime());
         break;
      case stateIntro:
         {
            IntroView intro = this.introView;
            // Pages 0 to 2 each show one stage; page 3 draws the overlay stage on top of the title
            // stage.
            switch(intro.page) {
            case 0:
               intro.titleStage.draw();
               intro.titleStage.act(Gdx.graphics.getDeltaTime());
               break;
            case 1:
               intro.storyStage.draw();
               intro.storyStage.act(Gdx.graphics.getDeltaTime());
               break;
            case 2:
               intro.endStage.draw();
               intro.endStage.act(Gdx.graphics.getDeltaTime());
               break;
            case 3:
               intro.titleStage.draw();
               intro.titleStage.act(Gdx.graphics.getDeltaTime());
               intro.overlayStage.draw();
               intro.overlayStage.act(Gdx.graphics.getDeltaTime());
               break;
            default:
               break;
            }
            break;
         }
      case stateSkill:
         this.skillView.render();
         break;
      case stateOver:
         this.overView.render();
         break;
      default:
         break;
      }

   }

   /**
    * With Config.effectsOn false no trail is added.
    */
   public final void addTrail(float x, float y) {
      if(Config.effectsOn) {
         Assets.explosionLayer.addActor(Explosion.create(this.tailRegion, x, y));
      }

   }

   public final void setBrightness(int value) {
      if(this.touchController != null) {
         this.touchController.setBrightness(value);
      }

   }

   /**
    * Sets the scroll speed and how many processed frames it holds before decaying. Speed 4 with 60
    * frames scrolls 4 units a frame for 60 frames, then drops to 3, 2 and 1 in 13-frame steps. The
    * speed-up sound plays only while the player is alive.
    */
   public final void setPlayerStats(int frames, int speed) {
      this.scrollSpeed = speed;
      this.speedupFrames = frames;
      if(this.player.alive) {
         SoundPlayer.play(Assets.sounds.get("player_speedup.ogg"));
      }

   }

   /**
    * Within play the order is: exit or life-loss handling, the intro trigger, then, unless
    * skillUsed, scrolling, collisions, pickups, combo, player, layer updates, touch, shake, time
    * warp and achievements.
    */
   @Override
   public final void update() {
      switch(this.gameState) {
      case statePlay:
         // Exit sequence after a clear: for 120 frames the player just loses control; on frame 121
         // the clear sound plays once, music stops and enemies halt; from then on the player
         // climbs 30 units a frame. Starting at y 100 on an 800-high stage it passes 850 after 26
         // frames, and the result view takes over input.
         if(this.gameOver) {
            this.player.controllable = false;
            if(++this.stateTimer > 120) {
               this.player.inputEnabled = false;
               if(this.stateTimer == 121) {
                  SoundPlayer.play("rankClear.ogg");
                  SoundPlayer.setMusicEnabled(false);
                  haltAllEnemies();
               }

               if(this.player.animFrame != 0) {
                  this.player.setAnim(0);
               }

               this.player.setY(30.0F + this.player.getY());
               if(this.player.getY() > 50.0F + this.stage.getHeight()) {
                  this.resultView.show();
                  this.setState(this.stateResult);
                  Gdx.input.setInputProcessor(this.resultView.stage);
               }
            }
         } else if(this.player.hp <= 0.0F) {
            // Each frame with hp at 0 or below costs a life. With lives left the player respawns
            // and one pending power-up is lost, never going below 0. Without, lives stay at 0 and
            // after 100 more frames the skill view opens in modes 2 and 3, the bomb view
            // otherwise; the state change stops this branch from repeating.
            this.player.lives -= 1.0F;
            if(this.player.lives > 0.0F) {
               this.player.respawn(false);
               Assets.pendingPowerups = Assets.pendingPowerups > 0 ? Assets.pendingPowerups - 1 : 0;
            } else {
               this.player.lives = 0.0F;
               if(++this.stateTimer > 100) {
                  switch(Config.mode) {
                  case 2:
                  case 3:
                     this.skillView.show();
                     this.setState(this.stateSkill);
                     Gdx.input.setInputProcessor(this.skillView.inputProcessor);
                     break;
                  default:
                     this.bombView.show();
                     this.setState(this.stateBomb);
                     Gdx.input.setInputProcessor(this.bombView.inputProcessor);
                     break;
                  }
               }
            }
         }

         // Opens when frameCounter equals the trigger exactly, with input moved to the intro's
         // title stage.
         if(this.introView != null && Assets.level == Config.bossTriggers[0] && this.frameCounter == Config.bossTriggers[1]) {
            this.setState(this.stateIntro);
            Gdx.input.setInputProcessor(this.introView.titleStage);
         }

         if(!this.skillUsed) {
            // Map update, scrolling and frameCounter advance only on warp frames that are not
            // skipped, so time warp slows the scroll too.
            if(!this.isSlowTick(this.slowFrameSkip)) {
               this.levelMap.update(this);
               if(this.autoScroll) {
                  // The raised speed is held for speedupFrames, then lowered by 1 every 13 frames
                  // until it is 1.
                  if(this.speedupFrames > 0) {
                     --this.speedupFrames;
                  } else if(this.scrollSpeed > 1) {
                     if(this.speedupTimer < 12) {
                        ++this.speedupTimer;
                     } else {
                        this.speedupTimer = 0;
                        --this.scrollSpeed;
                     }
                  }

                  // Scrolling stops once the camera reaches mapTop; the last step can overshoot it
                  // by up to scrollSpeed - 1 units.
                  if(this.camera.position.y < this.mapTop) {
                     this.camera.position.y += this.scrollSpeed;
                  }
               }

               this.camera.update();
               ++this.frameCounter;
            }

            // The combo timer ticks and the once-per-frame combo lock resets before any hit is
            // checked.
            ++this.comboTimer;
            this.comboActive = false;

            // Each player bullet is tested against layers D, C and A in that order; checkBulletHit
            // skips consumed bullets, so one bullet hits at most one enemy.
            for(int index = 0; index < Assets.bulletLayer.getChildren().size; ++index) {
               Bullet bullet = (Bullet)Assets.bulletLayer.getChildren().get(index);

               for(int target = 0; target < Assets.enemyLayerD.getChildren().size; ++target) {
                  this.checkBulletHit(bullet, (Enemy)Assets.enemyLayerD.getChildren().get(target));
               }

               for(int target = 0; target < Assets.enemyLayerC.getChildren().size; ++target) {
                  this.checkBulletHit(bullet, (Enemy)Assets.enemyLayerC.getChildren().get(target));
               }

               for(int target = 0; target < Assets.enemyLayerA.getChildren().size; ++target) {
                  this.checkBulletHit(bullet, (Enemy)Assets.enemyLayerA.getChildren().get(target));
               }
            }

            // A hit consumes the bullet even while the player is invincible or on hurt cooldown;
            // damage applies only when neither holds, and hp is clamped at 0.
            for(int index = 0; index < Assets.enemyBulletLayer.getChildren().size; ++index) {
               Bullet bullet = (Bullet)Assets.enemyBulletLayer.getChildren().get(index);
               if(!this.gameOver && this.player.alive && bullet.collidesWith(this.player)) {
                  if(!this.player.invincible) {
                     if(!this.hurtCooldown) {
                        this.player.hp -= bullet.damage;
                        if(this.player.hp < 0.0F) {
                           this.player.hp = 0.0F;
                        }

                        this.hurtCooldown = true;
                     }

                     // The hurt sound and a 50 ms vibration play on every hit that leaves hp above
                     // 0, cooldown or not; a hit leaving hp at 0 kills the player with the death
                     // effect and a shake.
                     if(this.player.hp > 0.0F) {
                        SoundPlayer.play(Assets.sounds.get("player_hurt.ogg"));
                        Util.vibrate(50);
                     } else {
                        spawnEffect(3, this.player.getX(), this.player.getY(), 3);
                        this.player.alive = false;
                        this.startShake();
                        Util.vibrate(1000);
                     }
                  }

                  bullet.alive = false;
               }
            }

            // Body contact kills only with kind 3 enemies in layer D, and only while the player is
            // vulnerable; hp is set to 0 so the life-loss branch runs on the next frame.
            if(!this.gameOver && !this.player.invincible && this.player.alive) {
               for(int index = 0; index < Assets.enemyLayerD.getChildren().size; ++index) {
                  Enemy enemy = (Enemy)Assets.enemyLayerD.getChildren().get(index);
                  if(enemy.kind == 3 && this.player.collidesWith(enemy)) {
                     this.startShake();
                     spawnEffect(3, this.player.getX(), this.player.getY(), enemy.kind);
                     this.player.alive = false;
                     this.player.hp = 0.0F;
                     Util.vibrate(300);
                  }
               }
            }

            // Picked-up items are only marked dead here; updateItems removes them later in the
            // same frame.
            if(this.player.alive) {
               for(int index = 0; index < Assets.itemLayer.getChildren().size; ++index) {
                  Item item = (Item)Assets.itemLayer.getChildren().get(index);
                  if(this.player.collidesWith(item)) {
                     item.alive = false;
                     // Type 4 items, which useScoreBomb spawns in bulk, share one sound at most
                     // every 100 ms; other types always play theirs.
                     if(item.type == 4) {
                        if(System.currentTimeMillis() - this.lastPickupSound > 100L) {
                           SoundPlayer.play(Assets.sounds.get(item.soundName));
                           this.lastPickupSound = System.currentTimeMillis();
                        }
                     } else {
                        SoundPlayer.play(Assets.sounds.get(item.soundName));
                     }

                     CountLabel label;
                     switch(item.type) {
                     case 0:
                        // A weapon item of the level already held banks a pending power-up
                        // instead; any other level replaces the current weapon, higher or lower.
                        if(this.player.weaponLevel == item.variant) {
                           ++Assets.pendingPowerups;
                           this.messenger.showMessage("msg-powerup", this.player.getX(), this.player.getY());
                        } else {
                           this.player.weaponLevel = item.variant;
                        }
                        break;
                     case 1:
                        label = (CountLabel)this.hudView.stage.getRoot().findActor("numBombNum");
                        // The HUD counter pulses to 1.8 scale and back over 0.8 s, started only
                        // when the label sits at scale 1, so a running pulse is not restarted.
                        if(label != null && label.getScaleX() == 1.0F && label.getScaleY() == 1.0F) {
                           label.addAction(Actions.sequence(Actions.scaleTo(1.8F, 1.8F, 0.4F), Actions.scaleTo(1.0F, 1.0F, 0.4F)));
                        }

                        ++this.player.bombs;
                        break;
                     case 2:
                        label = (CountLabel)this.hudView.stage.getRoot().findActor("numScoreBombNum");
                        if(label != null && label.getScaleX() == 1.0F && label.getScaleY() == 1.0F) {
                           label.addAction(Actions.sequence(Actions.scaleTo(1.8F, 1.8F, 0.4F), Actions.scaleTo(1.0F, 1.0F, 0.4F)));
                        }

                        ++this.player.scoreBombs;
                        break;
                     case 3:
                        label = (CountLabel)this.hudView.stage.getRoot().findActor("numTimeBombNum");
                        if(label != null && label.getScaleX() == 1.0F && label.getScaleY() == 1.0F) {
                           label.addAction(Actions.sequence(Actions.scaleTo(1.8F, 1.8F, 0.4F), Actions.scaleTo(1.0F, 1.0F, 0.4F)));
                        }

                        ++this.player.timeBombs;
                        break;
                     case 4:
                        this.score += 10;
                        break;
                     case 5:
                        this.player.magnet = true;
                        break;
                     case 6:
                        label = (CountLabel)this.hudView.stage.getRoot().findActor("numShieldNum");
                        if(label != null && label.getScaleX() == 1.0F && label.getScaleY() == 1.0F) {
                           label.addAction(Actions.sequence(Actions.scaleTo(1.8F, 1.8F, 0.4F), Actions.scaleTo(1.0F, 1.0F, 0.4F)));
                        }

                        ++this.player.shields;
                        break;
                     case 7:
                        this.score += 200;
                        this.messenger.showMessage("num02", 200, this.player.getX(), this.player.getY());
                        break;
                     case 8:
                        this.score += 100;
                        this.messenger.showMessage("num02", 100, this.player.getX(), this.player.getY());
                        break;
                     default:
                        break;
                     }
                  }
               }
            }

            // After more than 10 frames without a hit the combo is kept as the new best if larger,
            // then reset.
            if(this.comboTimer > 10) {
               if(this.comboCount > this.maxCombo) {
                  this.maxCombo = this.comboCount;
                  Util.log("new maxCombo=" + this.maxCombo);
               }

               this.comboCount = 0;
            }

            // The player advances on every other warp frame, like player bullets.
            if(!this.isSlowTick(2)) {
               this.player.update();
            }

            // With a hit at frame F, hurtTimer reaches 10 at F+9 and the cooldown clears at F+10,
            // after that frame's collision check, so damage lands at most once every 11 frames.
            if(this.hurtCooldown) {
               if(this.hurtTimer < 10) {
                  ++this.hurtTimer;
               } else {
                  this.hurtCooldown = false;
                  this.hurtTimer = 0;
               }
            }

            // Layer updates run after every collision check, so anything killed this frame is
            // removed this frame.
            this.updateEnemies();
            this.updateBullets();
            updateExplosions();
            this.updateItems();
            this.updateEffects();
            if(!this.isSlowTick(this.slowFrameSkip) && this.touchController != null) {
               this.touchController.update();
            }

            if(!Assets.newGame) {
               // a second tap close to the first one within a short time fires a bomb
               boolean doubleTapped;
               if(this.touchHeld) {
                  // Within the 400 ms window only a tap within 80 pixels on both axes fires; a
                  // distant tap is ignored without restarting the window, and once the window
                  // passes the wait is dropped.
                  if(System.currentTimeMillis() - this.touchTime < this.doubleTapMillis) {
                     if(Gdx.input.justTouched() && Math.abs(Gdx.input.getX() - this.touchPos[0]) < this.doubleTapRange
                           && Math.abs(Gdx.input.getY() - this.touchPos[1]) < this.doubleTapRange) {
                        this.touchHeld = false;
                        doubleTapped = true;
                     } else {
                        doubleTapped = false;
                     }
                  } else {
                     this.touchHeld = false;
                     doubleTapped = false;
                  }
               } else {
                  // Screen y is measured from the top. On an 800-high stage with a touchMargin of
                  // 100, a tap at y 50 gives 750, not below 700, and is ignored, while y 300 gives
                  // 500 and starts the wait.
                  if(Gdx.input.justTouched()
                        && Math.abs(Gdx.input.getY() - this.stage.getHeight()) < this.stage.getHeight() - Assets.touchMargin) {
                     this.touchPos[0] = Gdx.input.getX();
                     this.touchPos[1] = Gdx.input.getY();
                     this.touchTime = System.currentTimeMillis();
                     this.touchHeld = true;
                  }

                  doubleTapped = false;
               }

               if(doubleTapped) {
                  this.useBomb();
               }
            }

            // Each shake cycle is three frames. The first moves the camera and mapTop by
            // +shakeAmount, the second by the negated amount, which cancels the first, and the
            // third counts shakeCycles down. Starting from 6, that is 6 cycles or 18 frames,
            // after which the amount is reset to 0.
            if(this.shaking) {
               if(this.shakeStep < 2) {
                  this.camera.position.y += Assets.shakeAmount;
                  this.mapTop += Assets.shakeAmount;
                  Assets.shakeAmount = -Assets.shakeAmount;
                  ++this.shakeStep;
                  this.shakeTimer = 0;
               } else {
                  this.shakeStep = 0;
                  if(this.shakeCycles > 1) {
                     --this.shakeCycles;
                  } else {
                     Assets.shakeAmount = 0;
                     this.shaking = false;
                  }
               }
            }

            // The frame that finds slowTimer at 0 is the last warp frame and runs in full, since 0
            // is a multiple of every divisor; the flag clears at its end.
            if(this.slowActive) {
               if(this.slowTimer > 0) {
                  --this.slowTimer;
               } else {
                  this.slowActive = false;
               }
            }

            // Score achievements are checked every play frame, clear achievements only from
            // gameOver.
            this.checkAchievements(false);
         }
         break;
      case stateResult:
         this.resultView.update();
         break;
      default:
         break;
      }

   }

   /**
    * Returning during play goes to pause with input on the pause view; layer D enemies are halted
    * in any state.
    */
   @Override
   public final void resume() {
      if(this.gameState == this.statePlay) {
         this.setState(this.statePause);
         Gdx.input.setInputProcessor(this.pauseView.inputProcessor);
      }

      haltAllEnemies();
   }

   /**
    * Left empty; hide pauses play and resume moves to the pause view.
    */
   @Override
   public final void pause() {
   }

   /**
    * Releases what show built: the layers, map, pooled and template textures, player and enemy
    * textures, sounds, stage and views. Sounds and enemy templates are emptied so the next show
    * reloads them; barrageTypes is left in place.
    */
   @Override
   public final void dispose() {
      Assets.enemyLayerA.clear();
      Assets.enemyLayerB.clear();
      Assets.enemyLayerC.clear();
      Assets.spareLayer.clear();
      Assets.enemyLayerD.clear();
      Assets.bulletLayer.clear();
      Assets.enemyBulletLayer.clear();
      Assets.explosionLayer.clear();
      Assets.playerLayer.clear();
      Assets.effectLayer.clear();
      Assets.itemLayer.clear();
      Assets.topLayer.clear();
      this.mapRenderer.dispose();
      this.tileAtlas.dispose();

      for(int index = 0; index < Assets.enemyBulletPool.length; ++index) {
         if(Assets.enemyBulletPool[index] != null) {
            Assets.enemyBulletPool[index].texture.dispose();
            Assets.enemyBulletPool[index] = null;
         }
      }

      for(int index = 0; index < Assets.bulletTypes.length; ++index) {
         if(Assets.bulletTypes[index] != null) {
            Assets.bulletTypes[index].texture.dispose();
            Assets.bulletTypes[index] = null;
         }
      }

      for(int index = 0; index < Assets.itemPool.length; ++index) {
         if(Assets.itemPool[index] != null) {
            Assets.itemPool[index].texture.dispose();
            Assets.itemPool[index] = null;
         }
      }

      for(int index = 0; index < Assets.itemTypes.length; ++index) {
         if(Assets.itemTypes[index] != null) {
            Assets.itemTypes[index].texture.dispose();
            Assets.itemTypes[index] = null;
         }
      }

      for(int index = 0; index < Assets.effectPool.length; ++index) {
         if(Assets.effectPool[index] != null) {
            Assets.effectPool[index].texture.dispose();
            Assets.effectPool[index] = null;
         }
      }

      for(int index = 0; index < Assets.effectTypes.length; ++index) {
         if(Assets.effectTypes[index] != null) {
            Assets.effectTypes[index].texture.dispose();
            Assets.effectTypes[index] = null;
         }
      }

      this.player.texture.dispose();
      this.levelMap.dispose();
      // A template disposes its texture, or its glow texture only when it has no texture.
      for(Enemy enemy : Assets.enemyTypes.values()) {
         if(enemy.texture != null) {
            enemy.texture.dispose();
         } else if(enemy.glowTexture != null) {
            enemy.glowTexture.dispose();
         }
      }

      Assets.enemyTypes.clear();
      // Each sound is stopped, then disposed; the map is emptied below so show reloads them.
      for(Sound sound : Assets.sounds.values()) {
         sound.stop();
         sound.dispose();
      }

      ResourceCache.get().clear();
      Assets.sounds.clear();
      this.stage.clear();
      this.stage.dispose();
      Roles.clear();
      this.messenger.dispose();
      this.pauseView.hide();
      // The touch controller and intro view exist only when show created them, hence the null
      // checks.
      if(this.touchController != null) {
         this.touchController.dispose();
      }

      this.hudView.dispose();
      if(this.overView != null) {
         this.overView.dispose();
      }

      this.bombView.dispose();
      this.skillView.dispose();
      this.resultView.dispose();
      if(this.introView != null) {
         this.introView.dispose();
      }

      this.bombEffect.dispose();
      System.gc();
      Util.log("dispose gameScene>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
   }

   /**
    * Play pauses, pause shows its view again, bomb and over hide their views, and the intro stops
    * the music and fades to a loading screen for a new GameScene. Result and skill states do
    * nothing.
    */
   @Override
   public final void hide() {
      switch(this.gameState) {
      case statePlay:
         this.pauseGame();
         break;
      case statePause:
         this.pauseView.show();
         break;
      case stateBomb:
         this.bombView.hide();
         break;
      case stateIntro:
         SoundPlayer.stopMusic();
         this.changeScreen(new LoadingScreen(this.getGame(), new GameScene(this.getGame())), Actions.fadeOut(0.3F));
         break;
      case stateOver:
         this.overView.hide();
         break;
      default:
         break;
      }

   }

   /**
    * Back key delegates to quit(true).
    */
   @Override
   public final void onBack() {
      this.quit(true);
   }

   /**
    * Needs a bomb in the run or in saved stock and a living, controllable player taking input. Run
    * bombs are spent first; only then is the saved stock lowered and saved, so with 0 run bombs
    * and a stock of 2 the stock drops to 1.
    */
   public final void useBomb() {
      if(this.player.bombs + ItemCounts.bombNum > 0 && this.player.alive && this.player.controllable && this.player.inputEnabled) {
         this.bombUsed = true;
         SoundPlayer.play(Assets.sounds.get("useskill_bomb.ogg"));
         if(this.player.bombs > 0) {
            --this.player.bombs;
         } else if(ItemCounts.bombNum > 0) {
            --ItemCounts.bombNum;
            ItemCounts.save();
         }

         // The shared shockwave is moved to the player and restarted before it joins the player
         // layer.
         this.bombEffect.setX(this.player.getX());
         this.bombEffect.setY(this.player.getY());
         this.bombEffect.start();
         Assets.playerLayer.addActor(this.bombEffect);
         this.startShake();

         // Every enemy in layers D, C and A takes Assets.bombDamage; layer B is not touched.
         for(int index = 0; index < Assets.enemyLayerD.getChildren().size; ++index) {
            this.damageEnemy((Enemy)Assets.enemyLayerD.getChildren().get(index));
         }

         for(int index = 0; index < Assets.enemyLayerC.getChildren().size; ++index) {
            this.damageEnemy((Enemy)Assets.enemyLayerC.getChildren().get(index));
         }

         for(int index = 0; index < Assets.enemyLayerA.getChildren().size; ++index) {
            this.damageEnemy((Enemy)Assets.enemyLayerA.getChildren().get(index));
         }

         // Group.clear removes every bullet at once, the player's included, without waiting for
         // updateBullets.
         Assets.bulletLayer.clear();
         Assets.enemyBulletLayer.clear();
      }

   }

   /**
    * Same stock and readiness rules as useBomb, using score bombs. It damages no enemy and starts
    * no shake; instead enemy bullets become type 4 items worth 10 points each on pickup, so 30
    * bullets yield up to 300 points.
    */
   public final void useScoreBomb() {
      if(this.player.scoreBombs + ItemCounts.bombScoreNum > 0 && this.player.alive && this.player.controllable && this.player.inputEnabled) {
         this.bombUsed = true;
         if(this.player.scoreBombs > 0) {
            --this.player.scoreBombs;
         } else if(ItemCounts.bombScoreNum > 0) {
            --ItemCounts.bombScoreNum;
            ItemCounts.save();
         }

         // Effect 8 appears 40 units above the player; kind 3 makes spawnEffect add it.
         spawnEffect(8, this.player.getX() - 1.0F, 40.0F + this.player.getY(), 3);
         SoundPlayer.play(Assets.sounds.get("useskill_absorb_bullets.ogg"));

         // every enemy bullet on screen turns into a score item
         for(int index = 0; index < Assets.enemyBulletLayer.getChildren().size; ++index) {
            // Bullets are only marked dead here; updateBullets removes them.
            Bullet bullet = (Bullet)Assets.enemyBulletLayer.getChildren().get(index);
            bullet.alive = false;
            spawnItem(4, bullet.getX(), bullet.getY());
         }

      }
   }

   /**
    * Spends time bombs with the same run-first rule as useBomb, and does nothing while a warp is
    * running, so a warp cannot be extended.
    */
   public final void useTimeWarp() {
      if(this.player.timeBombs + ItemCounts.bombTimeNum > 0 && this.player.alive && this.player.controllable && this.player.inputEnabled && !this.slowActive) {
         this.bombUsed = true;
         SoundPlayer.play(Assets.sounds.get("useskill_timewarp.ogg"));
         if(this.player.timeBombs > 0) {
            --this.player.timeBombs;
         } else if(ItemCounts.bombTimeNum > 0) {
            --ItemCounts.bombTimeNum;
            ItemCounts.save();
         }

         // 150 frames of countdown, of which 31 run slowed parts of play at the rate of 5.
         this.slowTimer = this.slowDuration;
         this.slowActive = true;
      }
   }

   /**
    * Needs only a living player and spends no count here, yet still sets bombUsed, which blocks
    * achievement 5.
    */
   public final void useShield() {
      if(this.player.alive) {
         this.bombUsed = true;
         this.player.shield();
      }

   }

   /**
    * Saves a higher score, stops the music, plays Assets.bgmName, halts enemies and switches to a
    * new MenuScene.
    */
   public final void finishGame() {
      if(this.score > SaveData.getHighScore()) {
         SaveData.setHighScore(this.score);
      }

      SoundPlayer.stopMusic();
      SoundPlayer.play(Assets.bgmName);
      haltAllEnemies();
      this.getGame().setScreen(new MenuScene(this.getGame()));
   }

   /**
    * Continues after losing all lives: play resumes with Assets.minLives lives, respawn(true) and
    * input on the stage.
    */
   public final void restart() {
      this.setState(this.statePlay);
      this.player.lives = Assets.minLives;
      this.player.respawn(true);
      // Reset because the out-of-lives countdown left it above 100.
      this.stateTimer = 0;
      Gdx.input.setInputProcessor(this.stage);
   }

   /**
    * Enters pause with the pause view taking input and the music paused.
    */
   public final void pauseGame() {
      this.setState(this.statePause);
      Gdx.input.setInputProcessor(this.pauseView.inputProcessor);
      SoundPlayer.pauseMusic();
   }
}
