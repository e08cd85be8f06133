/*
 * Holds a stage-unit rectangle and a callback, which TouchController tests against touches and
 * runs when the rectangle is touched.
 */
package com.dorbefen.shooter.widgets;

import com.badlogic.gdx.math.Rectangle;

/**
 * An unseen rectangle of the HUD, in stage units, that runs its action when touched.
 */
public final class TouchArea {
   final Rectangle bounds;
   /**
    * The fields are package-private so TouchController can read them directly.
    */
   final Runnable action;

   public TouchArea(float x, float y, float width, float height, Runnable action) {
      this.bounds = new Rectangle(x, y, width, height);
      this.action = action;
   }
}
