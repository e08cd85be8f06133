/*
 * Checks pausing in a running level: the HUD pause button, the pause view's brightness control,
 * losing and regaining window focus through game.pause() and resume(), the escape key, the boss
 * intro pages and the music change after repeated pauses. The app's exit and the key state are
 * faked through GdxRunner's override maps, so the process keeps running while those calls are
 * counted.
 */
package com.dorbefen.shooter;

import static com.dorbefen.shooter.GdxRunner.app;
import static com.dorbefen.shooter.GdxRunner.appCalls;
import static com.dorbefen.shooter.GdxRunner.frames;
import static com.dorbefen.shooter.GdxRunner.game;
import static com.dorbefen.shooter.GdxRunner.input;
import static com.dorbefen.shooter.GdxRunner.play;
import static com.dorbefen.shooter.GdxRunner.tap;
import static com.dorbefen.shooter.GdxRunner.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.dorbefen.shooter.ui.screens.MenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(GdxRunner.class)
public final class PauseTest {
   @Test
   public void thePauseButtonAndLosingFocusPauseAndBrightnessDimsTheButtons() throws Exception {
      GameScene scene = play(0, true);
      frames(1);
      // Screen (420, 35), with y counted from the top and so near the top edge, is the pause
      // button; in the pause view, stage y 250 dims the buttons to a red of 0.3 and stage y 480
      // resumes play.
      touch(420, 35);
      assertEquals(scene.statePause, scene.gameState);
      tap(240.0F, 250.0F);
      assertEquals(0.3F, Assets.touchButtons[0].getColor().r, 0.001F);
      tap(240.0F, 480.0F);
      assertEquals(scene.statePlay, scene.gameState);
      // Losing focus freezes the scene, so five rendered frames leave frameCounter unchanged;
      // regaining focus keeps the pause, with input on the pause view.
      game.pause();
      int frame = scene.frameCounter;
      frames(5);
      assertEquals(frame, scene.frameCounter);
      game.resume();
      assertEquals(scene.statePause, scene.gameState);
      assertTrue(Gdx.input.getInputProcessor() == scene.pauseView.inputProcessor);
   }

   @Test
   public void escapeSavesAndQuitsOncePerPress() throws Exception {
      play(0, true);
      Assets.level = 1;
      // With exit mapped to null the real application is not closed, but each call is still
      // counted in appCalls.
      app.put("exit", null);
      // Every key reads as held for all three frames, so a single exit shows that a press fires
      // once and not once per frame.
      input.put("isKeyPressed", true);
      frames(3);
      assertEquals(1, Collections.frequency(appCalls, "exit"));
      assertEquals(1, SaveData.getPrefs(SaveData.prefsName).getInteger("level"));
      // After a release and a new press, now on the menu, a second exit is fired.
      game.setScreen(new MenuScene(game));
      input.put("isKeyPressed", false);
      frames(1);
      input.put("isKeyPressed", true);
      frames(1);
      assertEquals(2, Collections.frequency(appCalls, "exit"));
   }

   @Test
   public void theIntroTurnsFourPagesThenPlayGoesOnAndLeavingRestartsTheLevel() throws Exception {
      // bossTriggers[0] is used as the level and bossTriggers[1] as the frame count, which brings
      // up the intro on the next frame.
      GameScene scene = play(Config.bossTriggers[0], false);
      scene.frameCounter = Config.bossTriggers[1];
      frames(1);
      for(int page = 0; page < 4; ++page) {
         assertEquals(scene.stateIntro, scene.gameState);
         assertEquals(page, scene.introView.page);
         tap(240.0F, 400.0F);
         frames(1);
      }

      assertEquals(scene.statePlay, scene.gameState);
      // Reaching the trigger frame again, then pausing and resuming, leads within 30 frames to a
      // different GameScene, so the level has restarted.
      scene.frameCounter = Config.bossTriggers[1];
      frames(1);
      game.pause();
      game.resume();
      frames(30);
      assertTrue(game.getScreen() instanceof GameScene);
      assertNotSame(scene, game.getScreen());
   }

   @Test
   public void theOverlayMusicStepsOnAfterEveryThirdPause() throws Exception {
      GameScene scene = play(0, true);
      Field current = Audio.class.getDeclaredField("current");
      current.setAccessible(true);
      // Read by reflection; no pause before the Config.every1-th may change it, and after that one
      // it is expected to step once to (track + 1) % 2, for example from 1 back to 0.
      int track = current.getInt(Audio.musicTrack);
      for(int pause = 1; pause <= Config.every1; ++pause) {
         assertEquals(track, current.getInt(Audio.musicTrack));
         scene.pauseGame();
      }

      assertEquals((track + 1) % 2, current.getInt(Audio.musicTrack));
   }
}
