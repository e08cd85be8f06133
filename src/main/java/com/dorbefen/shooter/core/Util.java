/*
 * Small wrappers for vibration, for logging under a default shooter tag, and for loading atlases.
 */
package com.dorbefen.shooter.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dorbefen.shooter.ui.screens.ResourceCache;

public final class Util {
   private Util() {
   }

   public static void vibrate(int milliseconds) {
      Gdx.input.vibrate(milliseconds);
   }

   public static void log(String tag, String text) {
      Gdx.app.log(tag, text);
   }

   public static void log(String text) {
      Gdx.app.log("shooter", text);
   }

   /**
    * A new atlas on every call; the cache disposes it when the scene is torn down.
    */
   public static TextureAtlas loadAtlas(String directory, String file) {
      // Directory and file are joined with no separator, so the directory must end in a slash, as
      // the Assets constants do.
      TextureAtlas atlas = new TextureAtlas(Gdx.files.internal(directory + file));
      ResourceCache.get().add(atlas);
      return atlas;
   }
}
