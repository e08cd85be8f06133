/*
 * Declares an Enemy kind that differs only in the fixed values 3 and 'D' it passes up.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * An air enemy that rams the player.
 */
public final class Striker extends Enemy {
   public Striker(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 3, 'D');
   }
}
