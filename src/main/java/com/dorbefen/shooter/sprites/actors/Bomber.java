/*
 * An enemy template of kind 2, placed on the air layer D.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A heavy air bomber.
 */
public final class Bomber extends Enemy {
   public Bomber(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 2, 'D');
   }
}
