/*
 * An enemy template of kind 2, placed on the low air layer C.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A low-flying carrier.
 */
public final class Carrier extends Enemy {
   public Carrier(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 2, 'C');
   }
}
