/*
 * Stand-in for the old libGDX tiled map API: the tile images are the map's own tilesets, loaded with
 * it by libGDX 0.9.9's TmxMapLoader, so this atlas owns them and frees them on dispose().
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;

public final class TileAtlas {
   private final TiledMap map;

   /**
    * folder is ignored here; the old libGDX TileAtlas loaded the packed tile images from it.
    */
   public TileAtlas(TiledMap map, FileHandle folder) {
      this.map = map;
   }

   public void dispose() {
      this.map.map.dispose();
   }
}
