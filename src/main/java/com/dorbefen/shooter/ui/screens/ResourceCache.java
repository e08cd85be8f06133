/*
 * A single shared list keeps loaded disposables until clear disposes them all at once.
 */
package com.dorbefen.shooter.ui.screens;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Keeps what Util.loadAtlas loaded until the scene that used it is torn down.
 */
public final class ResourceCache {
   private static final ResourceCache cache = new ResourceCache();
   private final Array<Disposable> resources = new Array<Disposable>();

   private ResourceCache() {
   }

   public static ResourceCache get() {
      return cache;
   }

   public final void add(Disposable resource) {
      this.resources.add(resource);
   }

   public final void clear() {
      for(int index = 0; index < this.resources.size; ++index) {
         // Every entry is disposed and then the list is emptied. A second clear therefore does
         // nothing, and no resource is disposed twice.
         this.resources.get(index).dispose();
      }

      this.resources.clear();
   }
}
