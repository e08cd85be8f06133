/*
 * The end-of-run dialog is a stage with a title, the score and two buttons. The buttons hand
 * control back to GameScene: CONTINUE calls restart and GIVE UP calls finishGame. Subclasses
 * supply only the title. show has to be called before each display to refresh the score, and
 * render acts and draws the stage.
 */
package com.dorbefen.shooter.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorbefen.shooter.GameScene;
import com.dorbefen.shooter.ui.Views;

/**
 * The view that opens when the last life is lost: continue restarts the run, give up returns to the
 * menu.
 */
public class ContinueView {
   public final Stage inputProcessor;
   private final GameScene scene;
   private final Label score;

   /**
    * The constructor is package-private, so the dialog is only made through its subclasses in this
    * package.
    */
   ContinueView(final GameScene scene, String title) {
      this.scene = scene;
      this.inputProcessor = Views.stage();
      Views.label(this.inputProcessor, title, 240.0F, 600.0F);
      this.score = Views.label(this.inputProcessor, "", 240.0F, 540.0F);
      Views.button(this.inputProcessor, "CONTINUE", 240.0F, 420.0F, new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            // Per the test, restart puts the scene back into play with full lives and input on the
            // game stage.
            scene.restart();
         }
      });
      Views.button(this.inputProcessor, "GIVE UP", 240.0F, 340.0F, new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            scene.finishGame();
         }
      });
   }

   public final void show() {
      // The score label is set only here, so it shows the score as of the last show call.
      this.score.setText("SCORE " + this.scene.score);
   }

   public final void render() {
      this.inputProcessor.act(Gdx.graphics.getDeltaTime());
      this.inputProcessor.draw();
   }

   public final void dispose() {
      this.inputProcessor.dispose();
   }
}
