/*
 * Base of every game sprite. Collision and culling treat the position as the sprite's centre,
 * matching draw(), and the scene removes a sprite by its alive flag.
 */
package com.dorbefen.shooter.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * What every sprite has: an atlas region and its texture, drawn centred on the actor's position, and
 * the alive flag that the scene removes it by.
 */
public class SpriteActor extends Actor {
   public Texture texture;
   public TextureRegion region;
   public boolean alive = true;

   public SpriteActor(String directory, TextureAtlas atlas, String name) {
      // The region must exist in the atlas, because setRegion() reads its texture straight away.
      this.setRegion(atlas.findRegion(name));
   }

   /**
    * A sprite of a template's region, placed at (x, y).
    */
   protected SpriteActor(TextureRegion region, float x, float y) {
      this.setRegion(region);
      this.setPosition(x, y);
   }

   protected final void setRegion(TextureRegion region) {
      this.region = region;
      this.texture = region.getTexture();
      this.setSize(region.getRegionWidth(), region.getRegionHeight());
      // The origin sits at the middle, so rotation and scale pivot on the centre.
      this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
   }

   @Override
   public void draw(SpriteBatch batch, float parentAlpha) {
      if(!this.alive) {
         return;
      }

      Color color = this.getColor();
      batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
      batch.draw(this.region, this.getX() - this.getOriginX(), this.getY() - this.getOriginY(), this.getOriginX(), this.getOriginY(),
            this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
   }

   public final boolean collidesWith(Actor other) {
      // Box overlap of two centred rectangles, ignoring scale and rotation: widths 20 and 40 with
      // centres 25 apart give 50 < 60, a hit. The other actor's position is read as its centre
      // too.
      return Math.abs(this.getX() - other.getX()) * 2.0F < this.getWidth() + other.getWidth()
            && Math.abs(this.getY() - other.getY()) * 2.0F < this.getHeight() + other.getHeight();
   }

   protected final boolean offScreen() {
      float margin = Math.max(this.getWidth(), this.getHeight());
      // A double margin is allowed above the top, so an enemy spawned at 800 plus half its height
      // is not culled at once: height 64 gives y 832 against a limit of 928.
      return this.getX() < -margin || this.getX() > 480.0F + margin || this.getY() < -margin || this.getY() > 800.0F + 2.0F * margin;
   }
}
