/*
 * A short-lived sprite copied from an effect template by create(). Each update() grows and fades
 * it, and after 20 updates it marks itself dead.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorbefen.shooter.Assets;
import com.dorbefen.shooter.sprites.SpriteActor;

/**
 * A burst or hit effect that grows and fades for a fixed number of updates.
 */
public final class Effect extends SpriteActor {
   private static final int length = 20;
   // the sound file that plays with this effect, set by GameScene.loadEffects
   public String name;
   public byte index;
   private int frames;

   public Effect(String directory, TextureAtlas atlas, String regionName) {
      super(directory, atlas, regionName);
   }

   private Effect(TextureRegion region, float x, float y) {
      super(region, x, y);
   }

   public static Effect create(int type, float x, float y) {
      Effect template = Assets.effectTypes[type];
      // The template's fields are copied one by one, and frames starts at 0 for every new effect.
      Effect effect = new Effect(template.region, x, y);
      effect.name = template.name;
      effect.index = template.index;
      return effect;
   }

   public final void update() {
      ++this.frames;
      this.setScale(1.0F + this.frames / 10.0F);
      // After 10 updates the scale is 2.0 and alpha is 0.5; at 20 the scale is 3.0 and alpha is 0.
      this.getColor().a = 1.0F - (float)this.frames / (float)length;
      if(this.frames >= length) {
         this.alive = false;
      }

   }
}
