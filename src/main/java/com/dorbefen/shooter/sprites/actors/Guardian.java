/*
 * Declares an Enemy kind that differs only in the fixed values 2 and 'D' it passes up.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * The boss's escort.
 */
public final class Guardian extends Enemy {
   public Guardian(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 2, 'D');
   }
}
