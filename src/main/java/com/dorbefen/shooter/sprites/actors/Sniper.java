/*
 * Declares an Enemy kind that differs only in the fixed values 0 and 'A' it passes up.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A ground sniper.
 */
public final class Sniper extends Enemy {
   public Sniper(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 0, 'A');
   }
}
