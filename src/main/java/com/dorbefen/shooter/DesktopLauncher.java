/*
 * Starts the game in a desktop window of 480 by 800 pixels, the same size as the virtual view that
 * Camera and Screen use.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public final class DesktopLauncher {
   private DesktopLauncher() {
   }

   public static void main(String[] args) {
      LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
      config.title = "Shooter";
      config.width = 480;
      config.height = 800;
      new LwjglApplication(new Game(), config);
   }
}
