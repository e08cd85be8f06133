/*
 * Shows the player's four item counts on a stage of its own and sends the chosen item back to the
 * game scene. show() fills the button texts, moves the scene into stateOver and takes input. A
 * choice goes through selectOption(), which records the index in ItemCounts.selected and calls
 * hide() to restore statePlay and the scene's input. Only after that does it ask the scene to use
 * the item.
 */
package com.dorbefen.fghsdm.ui.options;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorbefen.shooter.GameScene;
import com.dorbefen.shooter.ItemCounts;
import com.dorbefen.shooter.sprites.actors.Player;
import com.dorbefen.shooter.ui.Views;

/**
 * The item panel over the play: one choice for each item, each with its own listener.
 */
public final class OptionPanel {
   final GameScene scene;
   private final Stage stage;
   private final Label[] choices = new Label[4];

   public OptionPanel(GameScene scene) {
      this.scene = scene;
      this.stage = Views.stage();
      Views.label(this.stage, "ITEMS", 240.0F, 620.0F);
      // The button texts stay empty until show() sets them; each listener is given this panel as
      // its owner.
      this.choices[0] = Views.button(this.stage, "", 240.0F, 540.0F, new OptionZeroClickListener(this));
      this.choices[1] = Views.button(this.stage, "", 240.0F, 460.0F, new OptionOneClickListener(this));
      this.choices[2] = Views.button(this.stage, "", 240.0F, 380.0F, new OptionTwoClickListener(this));
      this.choices[3] = Views.button(this.stage, "", 240.0F, 300.0F, new OptionThreeClickListener(this));
   }

   /**
    * Returns to play and uses item index: 0 bomb, 1 score bomb, 2 time warp, 3 shield.
    */
   static void selectOption(OptionPanel owner, int index) {
      ItemCounts.selected = index;
      owner.hide();
      // Any index other than 0, 1 and 2, negatives included, falls through to the shield.
      switch(index) {
      case 0:
         owner.scene.useBomb();
         break;
      case 1:
         owner.scene.useScoreBomb();
         break;
      case 2:
         owner.scene.useTimeWarp();
         break;
      default:
         owner.scene.useShield();
         break;
      }

   }

   public final void show() {
      Player player = this.scene.player;
      // Each count adds the run's stock to the stored stock: 2 picked-up bombs and 3 stored ones
      // give BOMB x5.
      this.choices[0].setText("BOMB x" + (player.bombs + ItemCounts.bombNum));
      this.choices[1].setText("SCORE BOMB x" + (player.scoreBombs + ItemCounts.bombScoreNum));
      this.choices[2].setText("TIME WARP x" + (player.timeBombs + ItemCounts.bombTimeNum));
      this.choices[3].setText("SHIELD x" + (player.shields + ItemCounts.shieldNum));
      this.scene.setState(this.scene.stateOver);
      // Input moves here so that taps hit the item buttons and not the play underneath.
      Gdx.input.setInputProcessor(this.stage);
   }

   public final void render() {
      this.stage.act(Gdx.graphics.getDeltaTime());
      this.stage.draw();
   }

   /**
    * Closes the panel and returns to play.
    */
   public final void hide() {
      this.scene.setState(this.scene.statePlay);
      Gdx.input.setInputProcessor(this.scene.stage);
   }

   public final void dispose() {
      this.stage.dispose();
   }
}
