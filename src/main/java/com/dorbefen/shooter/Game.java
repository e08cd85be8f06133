/*
 * Runs the game loop: each frame it catches the back key, clears the screen, updates the current
 * screen unless paused, and then lets libGDX render it. Every screen set here must extend this
 * package's Screen, since render() casts to it to call update() and onBack().
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.dorbefen.shooter.core.SoundPlayer;
import com.dorbefen.shooter.ui.screens.LoadingScreen;
import com.dorbefen.shooter.ui.screens.MenuScene;

public final class Game extends com.badlogic.gdx.Game {
   private boolean backDown;

   @Override
   public final void create() {
      Gdx.input.setCatchBackKey(true);
      SaveData.loadAll();
      Audio.musicTrack = new Audio("overlay1.ogg", "overlay2.ogg");
      SoundPlayer.play(Assets.bgmName);
      // The menu scene is handed to the loading screen, which is the one shown first.
      this.setScreen(new LoadingScreen(this, new MenuScene(this)));
   }

   @Override
   public final void render() {
      Screen screen = (Screen)this.getScreen();
      // onBack runs once per press, not on every frame the key is held
      boolean back = Gdx.input.isKeyPressed(Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(Input.Keys.BACK);
      if(back && !this.backDown) {
         screen.onBack();
      }

      this.backDown = back;
      Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
      if(!Config.paused) {
         screen.update();
      }

      // Rendering comes after update(), so each frame draws the state that was just updated.
      super.render();
   }

   @Override
   public final void setScreen(com.badlogic.gdx.Screen next) {
      com.badlogic.gdx.Screen left = this.getScreen();
      super.setScreen(next);
      // The screen being left is disposed right after the switch, so it must not be shown again.
      if(left != null) {
         left.dispose();
      }

   }

   @Override
   public final void pause() {
      Config.paused = true;
      if(this.getScreen() != null) {
         this.getScreen().hide();
      }

   }

   @Override
   public final void resume() {
      Config.paused = false;
      if(this.getScreen() != null) {
         this.getScreen().resume();
      }

   }
}
