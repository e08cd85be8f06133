/*
 * Declares an Enemy kind that differs only in the fixed values 0 and 'C' it passes up.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A low-flying scout.
 */
public final class Scout extends Enemy {
   public Scout(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 0, 'C');
   }
}
