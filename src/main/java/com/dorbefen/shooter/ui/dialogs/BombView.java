/*
 * Extends ContinueView with the title CONTINUE?, and its hide cancels touch focus on the dialog's
 * stage.
 */
package com.dorbefen.shooter.ui.dialogs;

import com.dorbefen.shooter.GameScene;

public final class BombView extends ContinueView {
   public BombView(GameScene scene) {
      super(scene, "CONTINUE?");
   }

   /**
    * Drops a touch that the application's leaving cut short, so the buttons answer when it comes
    * back.
    */
   public final void hide() {
      this.inputProcessor.cancelTouchFocus();
   }
}
