/*
 * Base for every screen: it wraps a Stage, the Game and a Camera, and sets up a fixed 480 by 800
 * viewport and input. Subclasses supply update() for per-frame logic and onBack() for the back
 * key, both called by Game. changeScreen() plays an exit action before switching, and
 * Game.setScreen then disposes the screen that was left.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorbefen.shooter.core.Camera;

public abstract class Screen implements com.badlogic.gdx.Screen {
   public final Stage stage;
   private final Game game;
   private final Camera camera;

   public Screen(Stage stage, Game game, Camera camera) {
      this.stage = stage;
      this.game = game;
      this.camera = camera;
   }

   public final void setup() {
      this.stage.setCamera(this.camera);
      this.stage.setViewport(480.0F, 800.0F, Config.keepAspect);
      Gdx.input.setInputProcessor(this.stage);
   }

   @Override
   public void render(float delta) {
      // Drawing comes before act, so each frame shows the state that the previous act left.
      this.stage.draw();
      this.stage.act(delta);
   }

   @Override
   public void resize(int width, int height) {
      this.stage.setViewport(480.0F, 800.0F, Config.keepAspect);
   }

   @Override
   public void show() {
   }

   @Override
   public void hide() {
   }

   @Override
   public void pause() {
   }

   @Override
   public void resume() {
   }

   @Override
   public void dispose() {
      this.stage.dispose();
   }

   public abstract void update();

   public abstract void onBack();

   public final Game getGame() {
      return this.game;
   }

   public final void changeScreen(final Screen next, Action out) {
      // The switch is queued after the out action, so it runs only once that action has ended.
      this.stage.addAction(Actions.sequence(out, Actions.run(new Runnable() {
         @Override
         public void run() {
            Screen.this.game.setScreen(next);
         }
      })));
   }

   public final void quit(boolean save) {
      if(save) {
         SaveData.save();
      }

      Gdx.app.exit();
   }
}
