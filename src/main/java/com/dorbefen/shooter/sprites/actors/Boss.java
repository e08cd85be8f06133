/*
 * An enemy template of kind 3, the highest kind, placed on the air layer D.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * The level's boss, which rams the player.
 */
public final class Boss extends Enemy {
   public Boss(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name, 3, 'D');
   }
}
