/*
 * An enemy template of kind 0, placed on the air layer D.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A small air enemy.
 */
public final class Drone extends Enemy {
   public Drone(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 0, 'D');
   }
}
