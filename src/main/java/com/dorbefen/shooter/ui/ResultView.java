/*
 * The level-clear screen has its own stage. show resets it with the kill count and a high score
 * flag, and update then counts the displayed score up frame by frame. OK raises and saves the
 * level before asking the scene to finish.
 */
package com.dorbefen.shooter.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorbefen.shooter.Assets;
import com.dorbefen.shooter.GameScene;
import com.dorbefen.shooter.SaveData;

/**
 * The level's result. OK goes on to the next level, up to the last.
 */
public final class ResultView {
   public final Stage stage;
   private final GameScene scene;
   private final Label score;
   private final Label kills;
   private final Label record;
   private int shownScore;

   public ResultView(final GameScene scene) {
      this.scene = scene;
      this.stage = Views.stage();
      Views.label(this.stage, "LEVEL CLEAR", 240.0F, 600.0F);
      this.score = Views.label(this.stage, "", 240.0F, 520.0F);
      this.kills = Views.label(this.stage, "", 240.0F, 480.0F);
      this.record = Views.label(this.stage, "", 240.0F, 440.0F);
      Views.button(this.stage, "OK", 240.0F, 320.0F, new ClickListener() {
         @Override
         public void clicked(InputEvent event, float x, float y) {
            // The level rises by one but never past Assets.maxLevel, so pressing OK on the last
            // level keeps it there.
            Assets.level = (byte)Math.min(Assets.level + 1, Assets.maxLevel);
            // Saving comes before finishGame, so the next run starts from the new level.
            SaveData.save();
            scene.finishGame();
         }
      });
   }

   public final void show() {
      this.shownScore = 0;
      this.score.setText("SCORE 0");
      this.kills.setText("KILLS " + this.scene.killCount);
      // A score of 0 never counts as a record. A score equal to the saved high score does.
      this.record.setText(this.scene.score > 0 && this.scene.score >= SaveData.getHighScore() ? "NEW HIGH SCORE" : "");
   }

   /**
    * Counts the shown score up to the real one in about a second.
    */
   public final void update() {
      // Each step is a sixtieth of the score, and at least 1. For 1234 the step is 20, and min
      // stops the count at exactly 1234 on the 62nd update.
      this.shownScore = Math.min(this.scene.score, this.shownScore + Math.max(1, this.scene.score / 60));
      this.score.setText("SCORE " + this.shownScore);
   }

   public final void dispose() {
      this.stage.dispose();
   }
}
