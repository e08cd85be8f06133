/*
 * The pause dialog has its own stage with resume, quit and three button brightness choices. All of
 * them share one Choice listener class, which reads its value to choose the action. Resuming
 * returns the scene to statePlay, gives input back to the game stage and resumes the music.
 * Brightness is passed on to the scene.
 */
package com.dorbefen.shooter.ui.pause;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorbefen.shooter.GameScene;
import com.dorbefen.shooter.core.SoundPlayer;
import com.dorbefen.shooter.ui.Views;

public final class PauseView {
   /**
    * Both markers are negative, so they never clash with the brightness percentages 30, 65 and
    * 100.
    */
   private static final int resume = -1;
   private static final int quit = -2;
   public final Stage inputProcessor;
   private final GameScene scene;

   public PauseView(GameScene scene) {
      this.scene = scene;
      this.inputProcessor = Views.stage();
      Views.label(this.inputProcessor, "PAUSED", 240.0F, 600.0F);
      Views.button(this.inputProcessor, "RESUME", 240.0F, 480.0F, new Choice(resume));
      Views.button(this.inputProcessor, "QUIT", 240.0F, 400.0F, new Choice(quit));
      Views.label(this.inputProcessor, "BUTTON BRIGHTNESS", 240.0F, 310.0F);
      Views.button(this.inputProcessor, "DIM", 240.0F, 250.0F, new Choice(30));
      Views.button(this.inputProcessor, "MID", 240.0F, 200.0F, new Choice(65));
      Views.button(this.inputProcessor, "BRIGHT", 240.0F, 150.0F, new Choice(100));
   }

   /**
    * Drops a touch that the application's leaving cut short, so the buttons answer when it comes
    * back.
    */
   public final void show() {
      this.inputProcessor.cancelTouchFocus();
   }

   public final void render() {
      this.inputProcessor.act(Gdx.graphics.getDeltaTime());
      this.inputProcessor.draw();
   }

   /**
    * Hiding disposes the stage, which ends this view's use.
    */
   public final void hide() {
      this.inputProcessor.dispose();
   }

   /**
    * Resume, quit, or a brightness in percent.
    */
   private final class Choice extends ClickListener {
      private final int value;

      Choice(int value) {
         this.value = value;
      }

      @Override
      public final void clicked(InputEvent event, float x, float y) {
         if(this.value == resume) {
            PauseView.this.scene.setState(PauseView.this.scene.statePlay);
            // Input has to go back to the game stage, because during play the HUD is polled by
            // TouchController and not through its own stage.
            Gdx.input.setInputProcessor(PauseView.this.scene.stage);
            SoundPlayer.resumeMusic();
         } else if(this.value == quit) {
            PauseView.this.scene.finishGame();
         } else {
            // Any value that is not a marker is a percentage, which ends up scaled by
            // TouchController.setBrightness.
            PauseView.this.scene.setBrightness(this.value);
         }

      }
   }
}
