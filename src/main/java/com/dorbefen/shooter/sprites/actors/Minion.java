package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Decoration that flies under the play and is never hit.
 */
public final class Minion extends Enemy {
   public Minion(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 0, 'B');
   }
}
