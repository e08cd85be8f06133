/*
 * Enemy templates and the enemies spawned from them. A subclass builds a template from an atlas
 * and fixes its kind and layer, and Background copies it with the copy constructor. Each copy then
 * follows its moveMatrix frame by frame, firing barrages into the enemy bullet layer. kill()
 * starts a fade, and update() marks the enemy dead once that fade has ended.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorbefen.shooter.Assets;
import com.dorbefen.shooter.Bullet;
import com.dorbefen.shooter.GameScene;
import com.dorbefen.shooter.core.SoundPlayer;
import com.dorbefen.shooter.sprites.SpriteActor;

/**
 * An enemy template as loadRoles builds it, or a copy of one that Background spawned. The classes
 * that extend it set only what role.bin does not carry: kind and layer.
 */
public class Enemy extends SpriteActor {
   public String label;
   public byte type;
   public int hp;
   public int score;
   public boolean endsGame;
   public int[] spawnPattern;
   public int[][] moveMatrix;
   // 0-3: the size of its explosion; 3 also kills the player on contact
   public final int kind;
   public int dropType = -1;
   public boolean dying;
   public Texture glowTexture;
   private final TextureRegion glowRegion;
   // 'A' ground, 'B' decoration that is never hit, 'C' low air, 'D' air
   private final char layer;
   private boolean halted;
   private int row;
   private int rowFrame;

   protected Enemy(String directory, TextureAtlas atlas, String name, int kind, char layer) {
      super(directory, atlas, name);
      this.kind = kind;
      this.layer = layer;
      // The glow is optional: if the atlas has no region named like the sprite plus _glow, no glow
      // is drawn.
      this.glowRegion = atlas.findRegion(name + "_glow");
      if(this.glowRegion != null) {
         this.glowTexture = this.glowRegion.getTexture();
      }

   }

   /**
    * A copy of a template for one spawn.
    */
   public Enemy(Enemy template, float x, float y) {
      super(template.region, x, y);
      this.label = template.label;
      this.type = template.type;
      this.hp = template.hp;
      this.score = template.score;
      this.endsGame = template.endsGame;
      // The arrays are shared by reference, so changing one enemy's moveMatrix changes the
      // template and every copy.
      this.spawnPattern = template.spawnPattern;
      this.moveMatrix = template.moveMatrix;
      this.kind = template.kind;
      this.glowRegion = template.glowRegion;
      this.glowTexture = template.glowTexture;
      this.layer = template.layer;
   }

   public final Group layer() {
      switch(this.layer) {
      case 'A':
         return Assets.enemyLayerA;
      case 'B':
         return Assets.enemyLayerB;
      case 'C':
         return Assets.enemyLayerC;
      // Any letter other than A, B and C lands on layer D.
      default:
         return Assets.enemyLayerD;
      }
   }

   /**
    * Each moveMatrix row moves it by (dx, dy) for its frames and fires its barrage when it starts;
    * the last row repeats.
    */
   public final void update(GameScene scene) {
      if(this.dying) {
         // Waits for kill()'s fade to finish; release() clears it early, so a dying enemy then
         // ends on its next update.
         if(this.getActions().size == 0) {
            this.alive = false;
         }

         return;
      }

      // Needs at least one row. The row {30, 0, -2, 1} fires barrage 1 on its first frame and
      // moves the enemy 2 px down each frame, 60 px in all; a negative fourth value fires nothing.
      int[] move = this.moveMatrix[this.row];
      if(this.rowFrame == 0 && move[3] >= 0 && !this.halted) {
         this.fire(Assets.barrageTypes[move[3]]);
      }

      this.translate(move[1], move[2]);
      // A row of 0 frames or fewer still lasts one frame. On the last row rowFrame resets, so that
      // row's barrage fires again every move[0] frames.
      if(++this.rowFrame >= move[0]) {
         this.rowFrame = 0;
         if(this.row < this.moveMatrix.length - 1) {
            ++this.row;
         }
      }

      if(this.offScreen()) {
         this.alive = false;
      }

   }

   private void fire(BarrageData barrage) {
      for(int index = 0; index < barrage.patterns.length; ++index) {
         int[] shot = barrage.patterns[index];
         Bullet template = Assets.bulletTypes[shot[0]];
         // Each bullet starts at the enemy's centre as kind 0.
         Assets.enemyBulletLayer.addActor(new Bullet(template, 0, this.getX(), this.getY(), shot[1], shot[2]));
         // The template's sound plays once per bullet, so a five-bullet barrage plays it five
         // times.
         SoundPlayer.play(Assets.sounds.get(template.soundName));
      }

   }

   public final void kill() {
      this.dying = true;
      this.addAction(Actions.fadeOut(0.25F));
   }

   public final void halt() {
      // Halting stops only the firing; the enemy keeps moving.
      this.halted = true;
   }

   public final void release() {
      this.clearActions();
   }

   @Override
   public final void draw(SpriteBatch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      if(this.glowRegion != null) {
         Assets.batchRenderer.drawAdditive(this.glowRegion, this.getX(), this.getY(), this.getWidth() * 1.5F, this.getHeight() * 1.5F);
      }

   }
}
