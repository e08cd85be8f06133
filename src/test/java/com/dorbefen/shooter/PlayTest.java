/*
 * Plays level 0 as a new game and checks scoring: an enemy shot down for score and an item drop,
 * each item template picked up at the player's position, a combo timing out, and score thresholds
 * unlocking achievements only outside a new game. Tests set scene fields such as frameCounter and
 * score directly to reach a state, then move on with frames().
 */
package com.dorbefen.shooter;

import static com.dorbefen.shooter.GdxRunner.frames;
import static com.dorbefen.shooter.GdxRunner.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbefen.shooter.sprites.actors.Enemy;
import com.dorbefen.shooter.sprites.actors.Item;
import com.dorbefen.shooter.sprites.actors.Player;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

@RunWith(GdxRunner.class)
public final class PlayTest {
   @Test
   public void aShotDownEnemyScoresAndDropsItsItem() throws Exception {
      GameScene scene = play(0, true);
      frames(1);
      assertEquals(4, scene.scrollSpeed);
      // Frame 60, with the player at x 100, makes one enemy appear in enemyLayerD on the next
      // frame; 50 more frames are enough for it to be shot down for 100 points.
      scene.frameCounter = 60;
      scene.player.setX(100.0F);
      frames(1);
      assertEquals(1, Assets.enemyLayerD.getChildren().size);
      assertEquals(1, scene.enemyCount);
      frames(50);
      assertEquals(1, scene.killCount);
      assertEquals(100, scene.score);
      assertEquals(4, ((Item)Assets.itemLayer.getChildren().get(0)).type);
   }

   @Test
   public void eachItemTypeDoesItsJobWhenPickedUp() throws Exception {
      GameScene scene = play(0, true);
      Player player = scene.player;
      // Zeroed first, so the count checked below comes from these pickups alone.
      Assets.pendingPowerups = 0;
      // templates: weapons of variant 0, 1, 2, then types 1 to 8
      for(int index = 0; index < Assets.itemTypes.length; ++index) {
         // Each item is made at the player's position, so it is picked up by the next frame.
         Assets.itemLayer.addActor(Item.create(index, player.getX(), player.getY()));
         frames(1);
         assertEquals(0, Assets.itemLayer.getChildren().size);
      }

      assertEquals(1, Assets.pendingPowerups);
      assertEquals(2, player.weaponLevel);
      assertEquals("1111", "" + player.bombs + player.scoreBombs + player.timeBombs + player.shields);
      assertTrue(player.magnet);
      assertEquals(10 + 200 + 100, scene.score);
   }

   @Test
   public void aComboEndsTenFramesAfterTheLastHitAndIsKeptInMaxCombo() throws Exception {
      GameScene scene = play(0, true);
      // A boss target lasts through 40 frames of hits, which builds a combo above 3.
      Enemy target = new Enemy(Assets.enemyTypes.get("boss"), 240.0F, 400.0F);
      Assets.enemyLayerD.addActor(target);
      frames(40);
      int combo = scene.comboCount;
      assertTrue(combo > 3);
      target.remove();
      // Twelve frames after the removal is past the 10-frame window, so comboCount is back to 0
      // while the private maxCombo keeps the peak.
      frames(12);
      assertEquals(0, scene.comboCount);
      Field maxCombo = GameScene.class.getDeclaredField("maxCombo");
      maxCombo.setAccessible(true);
      assertEquals(combo, maxCombo.getInt(scene));
   }

   @Test
   public void scoreBandsUnlockAchievementsOnlyOutsideANewGame() throws Exception {
      GameScene scene = play(0, true);
      // In a new game, 2000 points unlock nothing.
      scene.score = 2000;
      frames(1);
      assertFalse(SaveData.hasAchievement(1));
      scene = play(1, false);
      // Pairs of a score and the achievement it should unlock, read two at a time: 2000 gives 1,
      // 20000 gives 3 and 50000 gives 7.
      int[] bands = new int[]{2000, 1, 20000, 3, 50000, 7};
      for(int index = 0; index < bands.length; index += 2) {
         scene.score = bands[index];
         frames(1);
         assertTrue(SaveData.hasAchievement(bands[index + 1]));
      }

      // Reloading from the preferences shows that the unlocks were saved, not only held in memory.
      SaveData.loadAll();
      assertTrue(SaveData.hasAchievement(1) && SaveData.hasAchievement(3) && SaveData.hasAchievement(7));
   }
}
