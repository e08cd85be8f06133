/*
 * Starts from game.create(), taps the menu at stage (240, 300), and checks that a GameScene
 * follows whose private camera moves up over 30 frames, so the map scrolls.
 */
package com.dorbefen.shooter;

import static com.dorbefen.shooter.GdxRunner.frames;
import static com.dorbefen.shooter.GdxRunner.game;
import static com.dorbefen.shooter.GdxRunner.tap;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.dorbefen.shooter.ui.screens.MenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

@RunWith(GdxRunner.class)
public final class StartTest {
   @Test
   public void theMenuStartsALevelWhoseMapScrolls() throws Exception {
      // create() runs again on the game that is already running, so the test starts from the menu
      // and not from whatever screen the last test left.
      game.create();
      frames(2);
      assertTrue(game.getScreen() instanceof MenuScene);
      tap(240.0F, 300.0F);
      frames(30);
      assertTrue(game.getScreen() instanceof GameScene);
      GameScene scene = (GameScene)game.getScreen();
      Field field = GameScene.class.getDeclaredField("camera");
      field.setAccessible(true);
      OrthographicCamera camera = (OrthographicCamera)field.get(scene);
      float bottom = camera.position.y;
      frames(30);
      assertTrue(camera.position.y > bottom);
   }
}
