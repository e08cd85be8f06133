/*
 * Drives the stocked items (bomb, score bomb, time warp and shield) through the HUD's item panel
 * in a running level, and also the double-tap bomb. Each test stores a count in the fresh
 * preferences, starts level 1 without a new game, opens the panel with a screen touch and taps a
 * choice, then checks the scene, its layers and the stocks that are left.
 */
package com.dorbefen.shooter;

import static com.dorbefen.shooter.GdxRunner.frames;
import static com.dorbefen.shooter.GdxRunner.enemyBullet;
import static com.dorbefen.shooter.GdxRunner.play;
import static com.dorbefen.shooter.GdxRunner.tap;
import static com.dorbefen.shooter.GdxRunner.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.dorbefen.shooter.sprites.actors.Enemy;
import com.dorbefen.shooter.sprites.actors.Item;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GdxRunner.class)
public final class ItemsTest {
   /**
    * Stores a stock, starts a level and lets its first frame run.
    */
   private static GameScene level(String key, int stored) throws Exception {
      // Put in before play(), so the stored stock is already there when the level starts.
      SaveData.getPrefs(SaveData.prefsName).putInteger(key, stored);
      GameScene scene = play(1, false);
      frames(1);
      return scene;
   }

   /**
    * The HUD's items button, then choice i of the panel.
    */
   private static void choose(GameScene scene, int choice) throws Exception {
      // Screen point (420, 775), with y counted from the top and so near the bottom edge, opens
      // the items panel, which shows as stateOver.
      touch(420, 775);
      assertEquals(scene.stateOver, scene.gameState);
      // The choices stack downward 80 stage units apart from y 540: choice 0 is at 540, 1 at 460,
      // 2 at 380 and 3 at 300.
      tap(240.0F, 540.0F - 80.0F * choice);
      assertEquals(scene.statePlay, scene.gameState);
      assertEquals(choice, ItemCounts.selected);
   }

   @Test
   public void theBombSpendsTheRunsStockThenTheStoredOneAndHitsEveryHittableEnemy() throws Exception {
      GameScene scene = level("bombNum", 1);
      // A run stock of 1 beside a stored bombNum of 1, so the three uses check the run stock, then
      // the stored stock, then nothing left.
      scene.player.bombs = 1;
      Enemy drone = new Enemy(Assets.enemyTypes.get("drone"), 100.0F, 600.0F);
      Enemy mech = new Enemy(Assets.enemyTypes.get("mech"), 300.0F, 600.0F);
      Enemy minion = new Enemy(Assets.enemyTypes.get("minion"), 400.0F, 600.0F);
      drone.layer().addActor(drone);
      mech.layer().addActor(mech);
      minion.layer().addActor(minion);
      enemyBullet(200.0F, 600.0F);
      choose(scene, 0);
      assertEquals(0, scene.player.bombs);
      assertTrue(drone.dying && !minion.dying);
      // The mech survives the bomb, so its hp is its template hp less Assets.bombDamage, while the
      // drone dies and the minion is not hit at all.
      assertEquals(Assets.enemyTypes.get("mech").hp, mech.hp + Assets.bombDamage, 0);
      assertEquals(0, Assets.enemyBulletLayer.getChildren().size);
      assertTrue(scene.shaking);
      choose(scene, 0);
      assertEquals(0, SaveData.getPrefs(SaveData.prefsName).getInteger("bombNum"));
      int hp = mech.hp;
      // Both stocks are now empty, so a third choice leaves the mech's hp as it was.
      choose(scene, 0);
      assertEquals(hp, mech.hp);
   }

   @Test
   public void theScoreBombTurnsEnemyBulletsIntoScoreItems() throws Exception {
      GameScene scene = level("bombScoreNum", 1);
      enemyBullet(100.0F, 600.0F);
      enemyBullet(300.0F, 600.0F);
      choose(scene, 1);
      frames(1);
      assertEquals(0, Assets.enemyBulletLayer.getChildren().size);
      assertEquals(2, Assets.itemLayer.getChildren().size);
      // Type 4 is the same item type that a shot-down enemy drops in PlayTest.
      assertEquals(4, ((Item)Assets.itemLayer.getChildren().get(0)).type);
      assertEquals(0, ItemCounts.bombScoreNum);
   }

   @Test
   public void theTimeWarpSlowsEnemiesFor150FramesAndDoesNotStack() throws Exception {
      GameScene scene = level("bombTimeNum", 2);
      Enemy drone = new Enemy(Assets.enemyTypes.get("drone"), 100.0F, 700.0F);
      drone.layer().addActor(drone);
      choose(scene, 2);
      // Two stored warps and two choices leave one, because the second choice, made while the warp
      // is active, spends nothing.
      choose(scene, 2);
      assertEquals(1, ItemCounts.bombTimeNum);
      float y = drone.getY();
      frames(10);
      // After ten slowed frames the drone is expected exactly 2 * 3 = 6 units lower, with no
      // tolerance.
      assertEquals(y - 2 * 3, drone.getY(), 0.0F);
      // With the touch frame of the second choice, at least 150 frames have now passed since the
      // first warp.
      frames(140);
      assertFalse(scene.slowActive);
   }

   @Test
   public void theShieldMakesThePlayerInvincibleAndAnEmptyStockDoesNothing() throws Exception {
      GameScene scene = level("shiledNum", 1);
      choose(scene, 3);
      assertTrue(scene.player.invincible);
      assertEquals(0, ItemCounts.shieldNum);
      // 300 frames outlast the shield; with the stock at 0, a further choice leaves the player
      // without it.
      frames(300);
      assertFalse(scene.player.invincible);
      choose(scene, 3);
      assertFalse(scene.player.invincible);
   }

   @Test
   public void aDoubleTapFiresABombOnlyOnceLevelZeroIsCleared() throws Exception {
      // Level 0 in a new game: a second touch 10 units from the first fires no bomb there.
      GameScene scene = play(0, true);
      scene.player.bombs = 3;
      touch(240, 400);
      touch(250, 410);
      assertEquals(3, scene.player.bombs);
      scene = play(1, false);
      scene.player.bombs = 3;
      touch(240, 400);
      // Touches 160 units apart do not count as a double tap, while the next pair, 10 units apart,
      // does and spends one bomb.
      touch(400, 410);
      assertEquals(3, scene.player.bombs);
      touch(240, 400);
      touch(250, 410);
      assertEquals(2, scene.player.bombs);
      assertTrue(Gdx.input.getInputProcessor() == scene.stage);
   }
}
