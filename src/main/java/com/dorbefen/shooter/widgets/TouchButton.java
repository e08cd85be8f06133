/*
 * Extends Label with a callback that TouchController runs when a touch hits the label.
 */
package com.dorbefen.shooter.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A labelled HUD button that runs its action when touched.
 */
public final class TouchButton extends Label {
   final Runnable action;

   public TouchButton(String text, Label.LabelStyle style, Runnable action) {
      super(text, style);
      this.action = action;
   }
}
