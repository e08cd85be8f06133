/*
 * A HUD label that holds a number, starting at 0.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A HUD count; its scale actions pulse the text.
 */
public final class CountLabel extends Label {
   public CountLabel(String name, Label.LabelStyle style) {
      super("0", style);
      this.setName(name);
   }

   public final void setCount(int count) {
      this.setText(String.valueOf(count));
   }

   @Override
   public final void act(float delta) {
      super.act(delta);
      // Copying the actor's scale into the font scale after the actions have run lets scale
      // actions resize the drawn text.
      this.setFontScale(this.getScaleX(), this.getScaleY());
   }
}
