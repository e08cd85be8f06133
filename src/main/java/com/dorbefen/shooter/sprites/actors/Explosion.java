/*
 * Fades a texture region out over 0.3 seconds of stage time, and tells its owner when the fade is
 * over.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorbefen.shooter.sprites.SpriteActor;

/**
 * A short-lived region, such as a missile's trail, that fades out as the stage acts.
 */
public final class Explosion extends SpriteActor {
   private static final float lifetime = 0.3F;
   private float life = lifetime;

   private Explosion(TextureRegion region, float x, float y) {
      super(region, x, y);
   }

   public static Explosion create(TextureRegion region, float x, float y) {
      return new Explosion(region, x, y);
   }

   @Override
   public final void act(float delta) {
      super.act(delta);
      this.life -= delta;
      // Alpha is the share of the lifetime still left. With 0.15 left it is 0.5. Once life goes
      // negative, the clamp holds alpha at 0 instead of a negative value.
      this.getColor().a = Math.max(this.life / lifetime, 0.0F);
   }

   /**
    * Stays true until the full 0.3 seconds have been subtracted, so the owner can drop the
    * explosion once it is invisible.
    */
   public final boolean isAlive() {
      return this.life > 0.0F;
   }
}
