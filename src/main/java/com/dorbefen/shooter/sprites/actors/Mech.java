/*
 * An Enemy subtype whose constructor passes the caller's directory, atlas and name on, adding the
 * fixed values 2 and 'A'.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A ground walker.
 */
public final class Mech extends Enemy {
   public Mech(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 2, 'A');
   }
}
