/*
 * Keeps four full-screen text pages and moves input through them, one step per tap. Every page's
 * label calls turn(), and turn() hands Gdx input to the next page's stage, so only the page that
 * holds input reacts. After the fourth tap the page counter returns to 0, the scene goes back to
 * statePlay and input goes back to the scene's stage. dispose() releases all four stages and must
 * be called once, when the view is no longer used.
 */
package com.dorbefen.fghsdm.ui.options;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorbefen.shooter.GameScene;
import com.dorbefen.shooter.ui.Views;

/**
 * The boss intro: each tap turns the page, title, story, end, then the title under the overlay,
 * and the last tap resumes play.
 */
public final class IntroView {
   public final GameScene screen;
   /**
    * How many taps turn() has taken since the last reset, from 0 to 3.
    */
   public int page;
   public final Stage titleStage;
   public final Stage storyStage;
   public final Stage endStage;
   public final Stage overlayStage;

   public IntroView(GameScene screen) {
      this.screen = screen;
      this.titleStage = this.page("WARNING", 400.0F);
      this.storyStage = this.page("A HUGE SHIP IS CLOSING IN", 400.0F);
      this.endStage = this.page("BRING IT DOWN", 400.0F);
      // drawn over the title page
      this.overlayStage = this.page("TAP TO FIGHT", 340.0F);
   }

   private Stage page(String text, float y) {
      Stage stage = Views.stage();
      Label label = Views.label(stage, text, 240.0F, y);
      // The bounds cover the whole 480 by 800 view, so a tap anywhere on the page reaches the
      // listener.
      label.setBounds(0.0F, 0.0F, 480.0F, 800.0F);
      label.addListener(new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            IntroView.this.turn();
         }
      });
      return stage;
   }

   private void turn() {
      Stage[] inputs = new Stage[]{this.storyStage, this.endStage, this.overlayStage};
      // Pages 0, 1 and 2 pick storyStage, endStage and overlayStage in that order; the fourth tap
      // finds page 3 and resumes play instead.
      if(this.page < 3) {
         Gdx.input.setInputProcessor(inputs[this.page]);
         ++this.page;
      } else {
         this.page = 0;
         this.screen.setState(this.screen.statePlay);
         Gdx.input.setInputProcessor(this.screen.stage);
      }

   }

   public final void dispose() {
      this.titleStage.dispose();
      this.storyStage.dispose();
      this.endStage.dispose();
      this.overlayStage.dispose();
   }
}
