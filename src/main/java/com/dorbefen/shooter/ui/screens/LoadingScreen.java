package com.dorbefen.shooter.ui.screens;

import com.dorbefen.shooter.Game;
import com.dorbefen.shooter.Screen;
import com.dorbefen.shooter.core.Camera;
import com.dorbefen.shooter.ui.Views;

/**
 * Shows "loading" for one frame, then sets the next screen.
 */
public final class LoadingScreen extends Screen {
   private final Screen next;
   private int frames;

   public LoadingScreen(Game game, Screen next) {
      super(Views.stage(), game, new Camera());
      this.next = next;
      Views.label(this.stage, "loading", 240.0F, 400.0F);
   }

   @Override
   public final void update() {
      // The first update only counts, and the second switches. The label therefore stays on screen
      // for at least one update before the switch.
      if(++this.frames > 1) {
         this.getGame().setScreen(this.next);
      }

   }

   @Override
   public final void onBack() {
   }
}
