/*
 * A 480 by 800 orthographic camera, centred so that world (0, 0) is the bottom-left corner.
 */
package com.dorbefen.shooter.core;

import com.badlogic.gdx.graphics.OrthographicCamera;

public final class Camera extends OrthographicCamera {
   public Camera() {
      super(480.0F, 800.0F);
      this.position.set(240.0F, 400.0F, 0.0F);
      this.update();
   }
}
