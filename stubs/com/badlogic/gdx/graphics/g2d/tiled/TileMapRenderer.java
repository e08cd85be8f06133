/*
 * Stand-in for the old libGDX tiled map API: draws through libGDX 0.9.9's
 * OrthogonalTiledMapRenderer. The tile block sizes of the old renderer are not needed.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;

public final class TileMapRenderer {
   private final OrthogonalTiledMapRenderer renderer;
   private final MapProperties properties;

   /**
    * atlas and both block sizes are ignored; the old renderer drew tiles from the atlas's regions
    * in cached blocks of that size.
    */
   public TileMapRenderer(TiledMap map, TileAtlas atlas, int tilesPerBlockX, int tilesPerBlockY) {
      this.renderer = new OrthogonalTiledMapRenderer(map.map);
      this.properties = map.map.getProperties();
   }

   public void render(OrthographicCamera camera) {
      this.renderer.setView(camera);
      this.renderer.render();
   }

   public int getMapWidthUnits() {
      return this.properties.get("width", Integer.class) * this.properties.get("tilewidth", Integer.class);
   }

   public int getMapHeightUnits() {
      return this.properties.get("height", Integer.class) * this.properties.get("tileheight", Integer.class);
   }

   public void dispose() {
      this.renderer.dispose();
   }
}
