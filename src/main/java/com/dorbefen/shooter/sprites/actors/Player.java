/*
 * The player's ship is dragged by touch within the 480x800 stage and fires volleys on a frame
 * timer. Each update first runs the invincibility blink, then movement, then firing, and the last
 * two run only while the ship is alive and controllable. The run's stock of bombs and shields
 * lives here, next to the stored counts in ItemCounts. The ship also shares
 * Assets.pendingPowerups, which widens each volley. respawn and shield both start invincibility by
 * setting the timer that update counts down.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.dorbefen.shooter.Assets;
import com.dorbefen.shooter.Bullet;
import com.dorbefen.shooter.ItemCounts;
import com.dorbefen.shooter.core.SoundPlayer;
import com.dorbefen.shooter.sprites.SpriteActor;

public final class Player extends SpriteActor {
   public float lives = Assets.minLives;
   public float hp = Assets.minHp;
   // 0 shot, 1 shot and missiles, 2 laser
   public int weaponLevel;
   public int bombs;
   public int scoreBombs;
   public int timeBombs;
   public int shields;
   public boolean magnet;
   public boolean controllable = true;
   public boolean inputEnabled = true;
   public boolean invincible;
   // 0 level, 1 banking left, 2 banking right
   public int animFrame;
   /**
    * Holds the atlas regions under the ship's name, indexed by setAnim as 0 level, 1 left and 2
    * right.
    */
   private final Array<TextureAtlas.AtlasRegion> frames;
   private final Vector2 touch = new Vector2();
   private final Vector2 lastTouch = new Vector2();
   private boolean dragging;
   /**
    * Counted in calls to update: 120 after a respawn and 300 after a shield.
    */
   private int invincibleTimer;
   private int fireTimer;

   public Player(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name);
      this.frames = atlas.findRegions(name);
      this.setPosition(240.0F, 120.0F);
      // a new run starts without the powerups banked in the last one
      Assets.pendingPowerups = 0;
   }

   public final void setAnim(int frame) {
      this.animFrame = frame;
      this.setRegion(this.frames.get(frame));
   }

   public final void update() {
      if(this.invincible) {
         // blinks while invincible
         this.getColor().a = --this.invincibleTimer / 4 % 2 == 0 ? 1.0F : 0.3F;
         if(this.invincibleTimer <= 0) {
            this.invincible = false;
            this.getColor().a = 1.0F;
         }
      }

      if(this.alive && this.controllable) {
         if(this.inputEnabled) {
            this.followTouch();
         }

         // the laser fires every second frame, the other weapons every sixth
         if(++this.fireTimer >= (this.weaponLevel == 2 ? 2 : 6)) {
            this.fireTimer = 0;
            this.fire();
         }
      }

   }

   /**
    * Moves by the drag of a touch, in stage units, and stays within the stage.
    */
   private void followTouch() {
      if(Gdx.input.isTouched()) {
         // Turns the screen pixel into stage units, so the clamps below can use the 480x800 stage
         // size whatever the screen is.
         this.getStage().screenToStageCoordinates(this.touch.set(Gdx.input.getX(), Gdx.input.getY()));
         float dx = 0.0F;
         // On the first frame of a touch nothing moves; the touch is only recorded. This way the
         // ship follows the drag instead of jumping to the finger.
         if(this.dragging) {
            dx = this.touch.x - this.lastTouch.x;
            this.setPosition(MathUtils.clamp(this.getX() + dx, 0.0F, 480.0F), MathUtils.clamp(this.getY() + this.touch.y - this.lastTouch.y, 0.0F, 800.0F));
         }

         this.lastTouch.set(this.touch);
         this.dragging = true;
         // A drag of more than one stage unit sideways in a frame banks the ship. Anything smaller
         // shows it level.
         this.setAnim(dx < -1.0F ? 1 : (dx > 1.0F ? 2 : 0));
      } else {
         this.dragging = false;
         this.setAnim(0);
      }

   }

   private void fire() {
      // Each pending powerup adds one shot to the volley.
      int count = 1 + Assets.pendingPowerups;
      int type = this.weaponLevel == 2 ? 2 : 0;
      Bullet template = Assets.bulletTypes[type];
      for(int index = 0; index < count; ++index) {
         // The shots are centred on the ship 12 units apart. Three shots land at -12, 0 and +12,
         // and two at -6 and +6.
         float x = this.getX() + (index - (count - 1) / 2.0F) * 12.0F;
         Assets.bulletLayer.addActor(new Bullet(template, type == 2 ? -3 : -2, x, this.getY() + this.getHeight() / 2.0F, 90.0F, 16.0F));
      }

      // The weapon sound plays once per volley, however many shots it has.
      SoundPlayer.play(Assets.sounds.get(template.soundName));
      if(this.weaponLevel == 1) {
         Bullet missile = Assets.bulletTypes[1];
         // The missiles start 16 units either side of the ship and take 100 and 80 where the shots
         // take 90, so the pair spreads to both sides.
         Assets.bulletLayer.addActor(new Bullet(missile, -1, this.getX() - 16.0F, this.getY(), 100.0F, 8.0F));
         Assets.bulletLayer.addActor(new Bullet(missile, -1, this.getX() + 16.0F, this.getY(), 80.0F, 8.0F));
         SoundPlayer.play(Assets.sounds.get(missile.soundName));
      }

   }

   /**
    * Back with full hp and a short invincibility; full also resets the weapon and the stock of the
    * run.
    */
   public final void respawn(boolean full) {
      // Resets hp, position and a 120-update invincibility on every respawn. Only a full respawn
      // clears the stock, the weapon and the pending powerups as well.
      this.hp = Assets.minHp;
      this.alive = true;
      this.setPosition(240.0F, 120.0F);
      this.invincible = true;
      this.invincibleTimer = 120;
      if(full) {
         Assets.pendingPowerups = 0;
         this.weaponLevel = 0;
         this.bombs = 0;
         this.scoreBombs = 0;
         this.timeBombs = 0;
         this.shields = 0;
         this.magnet = false;
      }

   }

   /**
    * Spends a shield of the run first, then a stored one, for a while of invincibility.
    */
   public final void shield() {
      // A shield is spent from the run's stock before the stored count. Only spending a stored one
      // saves ItemCounts. With neither available, invincibility stays as it was.
      if(this.shields > 0) {
         --this.shields;
      } else if(ItemCounts.shieldNum > 0) {
         --ItemCounts.shieldNum;
         ItemCounts.save();
      } else {
         return;
      }

      this.invincible = true;
      this.invincibleTimer = 300;
   }
}
