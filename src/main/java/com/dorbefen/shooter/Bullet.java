/*
 * A moving projectile copied from a template, used for both player and enemy fire. It moves by a
 * fixed velocity on each update and marks itself dead once it leaves the screen.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.dorbefen.shooter.sprites.SpriteActor;

/**
 * kind -1 is a missile, -2 a shot, -3 a laser segment and 0 an enemy bullet.
 */
public final class Bullet extends SpriteActor {
   public int kind;
   public int index;
   public int damage;
   public int pierce;
   public String soundName;
   private float speedX;
   private float speedY;

   public Bullet(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name);
   }

   /**
    * A bullet of a template's type flying at angle degrees (90 is up) and speed px per frame.
    */
   public Bullet(Bullet template, int kind, float x, float y, float angle, float speed) {
      super(template.region, x, y);
      this.kind = kind;
      this.damage = template.damage;
      this.soundName = template.soundName;
      // Angle 90 with speed 8 gives speedX of about 0 and speedY of 8, straight up; angle 270 goes
      // straight down.
      this.speedX = MathUtils.cosDeg(angle) * speed;
      this.speedY = MathUtils.sinDeg(angle) * speed;
      // Rotation is 0 at angle 90, so the sprite art is drawn as it stands when the bullet flies
      // up.
      this.setRotation(angle - 90.0F);
   }

   public final void update(GameScene scene) {
      this.translate(this.speedX, this.speedY);
      // Missiles leave a trail point below their centre on every even frame.
      if(this.kind == -1 && scene.frameCounter % 2 == 0) {
         scene.addTrail(this.getX(), this.getY() - this.getHeight() / 2.0F);
      }

      if(this.offScreen()) {
         this.alive = false;
      }

   }
}
