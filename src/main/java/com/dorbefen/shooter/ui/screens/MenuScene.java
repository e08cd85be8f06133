/*
 * The title screen shows the high score and a START button. Each time the screen is shown it
 * reloads saved data. START builds a new GameScene and reaches it through a LoadingScreen with a
 * 0.3 second fade out.
 */
package com.dorbefen.shooter.ui.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorbefen.shooter.Game;
import com.dorbefen.shooter.GameScene;
import com.dorbefen.shooter.SaveData;
import com.dorbefen.shooter.Screen;
import com.dorbefen.shooter.core.Camera;
import com.dorbefen.shooter.ui.Views;

public final class MenuScene extends Screen {
   private final Label highScore;

   public MenuScene(Game game) {
      super(Views.stage(), game, new Camera());
      this.setup();
      Views.label(this.stage, "SHOOTER", 240.0F, 600.0F);
      this.highScore = Views.label(this.stage, "", 240.0F, 500.0F);
      Views.button(this.stage, "START", 240.0F, 300.0F, new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            Game game = MenuScene.this.getGame();
            // Each press makes a new GameScene, so a run never reuses the previous run's scene.
            MenuScene.this.changeScreen(new LoadingScreen(game, new GameScene(game)), Actions.fadeOut(0.3F));
         }
      });
   }

   @Override
   public final void show() {
      // Reloading on every show lets the label pick up a high score saved by the run that just
      // ended.
      SaveData.loadAll();
      this.highScore.setText("HIGH SCORE " + SaveData.getHighScore());
   }

   @Override
   public final void update() {
   }

   @Override
   public final void onBack() {
      // Back on the menu quits the game.
      this.quit(false);
   }
}
