/*
 * The HUD keeps its own 480x800 stage of labels over the game scene's stage. Its update refreshes
 * every label from the player and ItemCounts, then acts and draws the scene stage and afterwards
 * its own, so the HUD always lies on top. The PAUSE and ITEMS buttons are stored in
 * Assets.touchButtons. They are triggered there by polling, not by this stage's input listeners.
 */
package com.dorbefen.shooter.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorbefen.shooter.Assets;
import com.dorbefen.shooter.CountLabel;
import com.dorbefen.shooter.GameScene;
import com.dorbefen.shooter.ItemCounts;
import com.dorbefen.shooter.sprites.actors.Player;
import com.dorbefen.shooter.widgets.TouchButton;

/**
 * Draws the play layers and over them the score, the lives, the item stock and the buttons.
 */
public final class HudView {
   public final Stage stage;
   private final GameScene scene;
   private final Label score;
   private final Label lives;
   private final CountLabel[] counts = new CountLabel[4];

   public HudView(final GameScene scene) {
      this.scene = scene;
      this.stage = Views.stage();
      this.score = Views.label(this.stage, "", 100.0F, 775.0F);
      this.lives = Views.label(this.stage, "", 250.0F, 775.0F);
      Views.label(this.stage, "BOMB    SCORE    TIME    SHIELD", 195.0F, 50.0F);
      // These names are handed to CountLabel as they are. Their order has to match counts 0 to 3
      // in update, which are bomb, score bomb, time bomb and shield.
      String[] names = new String[]{"numBombNum", "numScoreBombNum", "numTimeBombNum", "numShieldNum"};
      for(int index = 0; index < names.length; ++index) {
         this.counts[index] = new CountLabel(names[index], Views.style(Color.WHITE));
         // The counters sit 62 units apart, at x 105, 167, 229 and 291, below the caption above
         // them.
         this.counts[index].setPosition(105.0F + 62.0F * index, 15.0F);
         this.stage.addActor(this.counts[index]);
      }

      // Storing the buttons in Assets lets TouchController find and run them while input goes to
      // the game stage.
      Assets.touchButtons[0] = this.addButton("PAUSE", 420.0F, 765.0F, new Runnable() {
         @Override
         public void run() {
            scene.pauseGame();
         }
      });
      Assets.touchButtons[1] = this.addButton("ITEMS", 420.0F, 25.0F, new Runnable() {
         @Override
         public void run() {
            scene.overView.show();
         }
      });
   }

   private TouchButton addButton(String text, float x, float y, Runnable action) {
      TouchButton button = new TouchButton(text, Views.style(Color.WHITE), action);
      // The x and y passed in are the button's centre. The button takes an 80x40 box around it.
      button.setBounds(x - 40.0F, y - 20.0F, 80.0F, 40.0F);
      this.stage.addActor(button);
      return button;
   }

   public final void update() {
      Player player = this.scene.player;
      this.score.setText("SCORE " + this.scene.score);
      this.lives.setText("LIVES " + (int)player.lives);
      // Each count shown is the run's stock plus the stored stock, the same two pools that
      // Player.shield draws on.
      this.counts[0].setCount(player.bombs + ItemCounts.bombNum);
      this.counts[1].setCount(player.scoreBombs + ItemCounts.bombScoreNum);
      this.counts[2].setCount(player.timeBombs + ItemCounts.bombTimeNum);
      this.counts[3].setCount(player.shields + ItemCounts.shieldNum);
      this.scene.stage.act(Gdx.graphics.getDeltaTime());
      this.scene.stage.draw();
      this.stage.act(Gdx.graphics.getDeltaTime());
      this.stage.draw();
   }

   public final void dispose() {
      this.stage.dispose();
   }
}
