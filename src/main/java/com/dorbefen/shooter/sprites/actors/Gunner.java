/*
 * Declares an Enemy kind that differs only in the fixed values 1 and 'C' it passes up.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A low-flying gunship.
 */
public final class Gunner extends Enemy {
   public Gunner(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 1, 'C');
   }
}
