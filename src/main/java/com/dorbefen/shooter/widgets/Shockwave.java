/*
 * An actor that draws a 64x64 white ring texture made in code. start runs a scale and fade from
 * the ring's centre and then removes the actor from its parent. The texture belongs to the actor
 * and is only freed by dispose.
 */
package com.dorbefen.shooter.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The bomb's ring, centred on its position: it grows and fades, then leaves its layer.
 */
public final class Shockwave extends Actor {
   private final Texture texture;

   public Shockwave() {
      Pixmap ring = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
      ring.setColor(Color.WHITE);
      // Two circles of radius 31 and 30 make the ring two pixels thick inside the 64 pixel square.
      ring.drawCircle(32, 32, 31);
      ring.drawCircle(32, 32, 30);
      this.texture = new Texture(ring);
      // The pixmap can be freed once the texture has been made from it.
      ring.dispose();
      this.setSize(64.0F, 64.0F);
      this.setOrigin(32.0F, 32.0F);
   }

   public final void start() {
      // Clearing first lets start restart a shockwave that is still running.
      this.clearActions();
      this.setScale(0.2F);
      this.getColor().a = 1.0F;
      // The ring grows from 0.2 to 10 times its size in 0.6 seconds, from 12.8 to 640 units
      // across, which exceeds the 480 wide stage.
      this.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(10.0F, 10.0F, 0.6F), Actions.fadeOut(0.6F)), Actions.removeActor()));
   }

   @Override
   public final void draw(SpriteBatch batch, float parentAlpha) {
      batch.setColor(1.0F, 1.0F, 1.0F, this.getColor().a * parentAlpha);
      // Drawing at x - 32 and y - 32 with origin 32, 32 centres the ring on the actor's position
      // and scales it about that point.
      batch.draw(this.texture, this.getX() - 32.0F, this.getY() - 32.0F, 32.0F, 32.0F, 64.0F, 64.0F, this.getScaleX(), this.getScaleY(), 0.0F, 0, 0, 64, 64, false, false);
   }

   public final void dispose() {
      this.texture.dispose();
   }
}
