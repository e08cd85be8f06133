/*
 * Declares an Enemy kind that differs only in the fixed values 1 and 'D' it passes up.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * An air fighter.
 */
public final class Fighter extends Enemy {
   public Fighter(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 1, 'D');
   }
}
