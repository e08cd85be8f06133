/*
 * Runs whole runs through the GdxRunner helpers, which start play, step frames, fire an enemy
 * bullet and tap stage points. The tests cover losing hp and lives, the continue and skill
 * dialogs, and clearing the level through the boss. The tap points are the centres of the buttons
 * in ContinueView, ResultView and MenuScene. Config.mode and saved data are shared state that the
 * tests set or read.
 */
package com.dorbefen.shooter;

import static com.dorbefen.shooter.GdxRunner.enemyBullet;
import static com.dorbefen.shooter.GdxRunner.frames;
import static com.dorbefen.shooter.GdxRunner.game;
import static com.dorbefen.shooter.GdxRunner.play;
import static com.dorbefen.shooter.GdxRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.dorbefen.shooter.sprites.actors.Enemy;
import com.dorbefen.shooter.ui.screens.MenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GdxRunner.class)
public final class ContinueTest {
   @Test
   public void bulletsTakeHpAndLivesAndTheContinueViewRestarts() throws Exception {
      GameScene scene = play(0, true);
      frames(1);
      enemyBullet(scene.player.getX(), scene.player.getY());
      frames(1);
      // A single enemy bullet on the player costs exactly 10 hp.
      assertEquals(Assets.minHp - 10, scene.player.hp, 0.0F);
      scene.player.hp = 0.0F;
      // At zero hp, one frame is enough to lose a life, refill hp and start invincibility.
      frames(1);
      assertEquals(Assets.minLives - 1, scene.player.lives, 0.0F);
      assertEquals(Assets.minHp, scene.player.hp, 0.0F);
      assertTrue(scene.player.invincible);
      scene.player.lives = 1.0F;
      scene.player.hp = 0.0F;
      // After the last life goes, the test waits 101 frames for the continue dialog, reached as
      // stateBomb in this mode.
      frames(101);
      assertEquals(scene.stateBomb, scene.gameState);
      // Taps CONTINUE at its centre, which restores full lives and hands input back to the game
      // stage.
      tap(240.0F, 420.0F);
      assertEquals(scene.statePlay, scene.gameState);
      assertEquals(Assets.minLives, scene.player.lives, 0.0F);
      assertTrue(scene.player.alive && Gdx.input.getInputProcessor() == scene.stage);
   }

   @Test
   public void inModeTwoTheSkillViewGivesUpToTheMenu() throws Exception {
      Config.mode = 2;
      GameScene scene = play(0, true);
      scene.score = 1234;
      scene.player.lives = 1.0F;
      scene.player.hp = 0.0F;
      // In mode 2 the same loss opens the skill dialog instead.
      frames(102);
      assertEquals(scene.stateSkill, scene.gameState);
      // Taps GIVE UP. The return to the menu has to have saved the run's 1234 as the high score.
      tap(240.0F, 340.0F);
      assertTrue(game.getScreen() instanceof MenuScene);
      assertEquals(1234, SaveData.getHighScore());
   }

   private static void killBoss(GameScene scene) throws Exception {
      // Moves the frame counter ahead and assumes that after one frame the last child of
      // enemyLayerD is the boss. It leaves the boss 1 hp so the next hit ends the level.
      scene.frameCounter = 1400;
      frames(1);
      ((Enemy)Assets.enemyLayerD.getChildren().peek()).hp = 1;
      frames(100);
      assertTrue(scene.gameOver);
      // 100 frames bring game over, and 160 more bring up the result view.
      frames(160);
      assertEquals(scene.stateResult, scene.gameState);
   }

   @Test
   public void theBossClearsTheLevelAndOkGoesOnToLevelOneWhereAchievementsUnlock() throws Exception {
      killBoss(play(0, true));
      assertFalse(SaveData.hasAchievement(2));
      tap(240.0F, 320.0F);
      assertTrue(game.getScreen() instanceof MenuScene);
      // OK after level 0 has stored level 1 in the saved preferences.
      assertEquals(1, SaveData.getPrefs(SaveData.prefsName).getInteger("level"));
      frames(1);
      // Taps START, then allows 30 frames for the loading screen to hand over to the new
      // GameScene.
      tap(240.0F, 300.0F);
      frames(30);
      GameScene scene = (GameScene)game.getScreen();
      assertFalse(Assets.newGame);
      killBoss(scene);
      SaveData.loadAll();
      assertTrue(SaveData.hasAchievement(2) && SaveData.hasAchievement(10) && SaveData.hasAchievement(12));
      tap(240.0F, 320.0F);
      // A second OK leaves the level at the clamp in ResultView, which is Assets.maxLevel.
      assertEquals(Assets.maxLevel, Assets.level);
   }
}
