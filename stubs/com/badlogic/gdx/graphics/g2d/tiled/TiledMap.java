/*
 * Stand-in for the old libGDX tiled map API: holds the map that libGDX 0.9.9's TmxMapLoader loaded.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

public final class TiledMap {
   final com.badlogic.gdx.maps.tiled.TiledMap map;

   TiledMap(com.badlogic.gdx.maps.tiled.TiledMap map) {
      this.map = map;
   }
}
