/*
 * Declares an Enemy kind that differs only in the fixed values 1 and 'A' it passes up.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A ground turret.
 */
public final class Turret extends Enemy {
   public Turret(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 1, 'A');
   }
}
