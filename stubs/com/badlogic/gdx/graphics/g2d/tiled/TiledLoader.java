/*
 * Stand-in for the old libGDX tiled map API (gone from every served libGDX): loads the TMX file with
 * libGDX 0.9.9's own com.badlogic.gdx.maps.tiled.TmxMapLoader.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

public final class TiledLoader {
   private TiledLoader() {
   }

   public static TiledMap createMap(FileHandle file) {
      return new TiledMap(new TmxMapLoader().load(file.path()));
   }
}
