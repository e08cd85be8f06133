/*
 * Wraps a sprite batch, which init() must set before the first drawAdditive() call.
 */
package com.dorbefen.shooter.sprites;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws glows additively on the scene's batch.
 */
public final class BatchRenderer {
   private SpriteBatch batch;

   public final void init(SpriteBatch batch) {
      this.batch = batch;
   }

   public final void drawAdditive(TextureRegion region, float x, float y, float width, float height) {
      this.batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
      // The region is centred on (x, y): x 100 and width 60 put its left edge at 70.
      this.batch.draw(region, x - width / 2.0F, y - height / 2.0F, width, height);
      // Puts back the usual alpha blend so that later draws on the batch are not additive.
      this.batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
   }
}
