/*
 * Polls the HUD by hand while input goes to the game stage. A new touch is mapped into HUD stage
 * units and tried against the buttons and then the areas in Assets, and only the first hit runs.
 * The same button array also takes the brightness setting, and dispose empties both shared arrays.
 */
package com.dorbefen.shooter.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.dorbefen.shooter.Assets;
import com.dorbefen.shooter.GameScene;

/**
 * During play input goes to the game's stage, so the HUD's buttons and areas are polled here.
 */
public final class TouchController {
   private final GameScene scene;
   private final Vector2 touch = new Vector2();

   public TouchController(GameScene scene) {
      this.scene = scene;
   }

   public final void update() {
      // Only the frame on which a touch begins counts, so holding a finger down runs an action
      // once.
      if(!Gdx.input.justTouched()) {
         return;
      }

      this.scene.hudView.stage.screenToStageCoordinates(this.touch.set(Gdx.input.getX(), Gdx.input.getY()));
      for(int index = 0; index < Assets.touchButtons.length; ++index) {
         TouchButton button = Assets.touchButtons[index];
         // hit expects coordinates local to the button, so its position is subtracted first. A
         // button takes priority over any area beneath it.
         if(button != null && button.hit(this.touch.x - button.getX(), this.touch.y - button.getY(), true) != null) {
            button.action.run();
            return;
         }
      }

      for(int index = 0; index < Assets.touchAreas.length; ++index) {
         TouchArea area = Assets.touchAreas[index];
         if(area != null && area.bounds.contains(this.touch.x, this.touch.y)) {
            area.action.run();
            return;
         }
      }

   }

   /**
    * value is a percentage of full brightness.
    */
   public final void setBrightness(int value) {
      // A value of 65 tints each button 0.65 grey at full opacity. 100 restores white.
      float level = value / 100.0F;
      for(int index = 0; index < Assets.touchButtons.length; ++index) {
         if(Assets.touchButtons[index] != null) {
            Assets.touchButtons[index].setColor(level, level, level, 1.0F);
         }
      }

   }

   public final void dispose() {
      // The shared arrays outlive this scene. Emptying them stops a later scene from polling
      // buttons and areas that are gone.
      for(int index = 0; index < Assets.touchButtons.length; ++index) {
         Assets.touchButtons[index] = null;
      }

      for(int index = 0; index < Assets.touchAreas.length; ++index) {
         Assets.touchAreas[index] = null;
      }

   }
}
