/*
 * Turns a level's role list into timed enemy spawns. setLevel() fills Roles.names from a roster
 * file, and init() then collects each matching enemy template once. update() runs once per frame
 * and creates a copy of a template whenever the scene's frame counter hits one of that template's
 * spawn frames. The three steps must run in that order.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.dorbefen.shooter.data.Roles;
import com.dorbefen.shooter.sprites.actors.Enemy;

/**
 * The level: which roles it has and when each of them comes in.
 */
public final class Background {
   private final Array<Enemy> roster = new Array<Enemy>();

   /**
    * Fills Roles.names from the level's roster file, one role name a line.
    */
   public static void setLevel(int level) {
      Roles.clear();
      // Splitting on any whitespace means spaces separate names as well as line breaks; leading
      // whitespace gives an empty first token, which the check below drops.
      String[] names = Gdx.files.internal(Assets.dataDir + "roster" + level + ".txt").readString().split("\\s+");
      for(int index = 0; index < names.length; ++index) {
         if(names[index].length() > 0) {
            Roles.names.add(names[index]);
         }
      }

   }

   public final void init() {
      this.roster.clear();
      for(int index = 0; index < Roles.names.size(); ++index) {
         Enemy template = Assets.enemyTypes.get(Roles.names.elementAt(index));
         // Names with no loaded template are skipped, and a repeated name adds nothing, since
         // contains compares by identity.
         if(template != null && !this.roster.contains(template, true)) {
            this.roster.add(template);
         }
      }

   }

   /**
    * spawnPattern holds triples of frame, x and drop item type (-1 for none).
    */
   public final void update(GameScene scene) {
      if(scene.frameCounter == Config.baseY) {
         scene.setPlayerStats(60, 4);
      }

      for(int index = 0; index < this.roster.size; ++index) {
         Enemy template = this.roster.get(index);
         // Only whole triples are read. With {120, 240, -1, 300, 100, 2}, an enemy appears at x
         // 240 on frame 120 with no drop, and another at x 100 on frame 300 dropping item type 2.
         for(int spawn = 0; spawn + 2 < template.spawnPattern.length; spawn += 3) {
            if(template.spawnPattern[spawn] == scene.frameCounter) {
               // This start y puts the sprite's centre half its height above the 800 px top edge,
               // just out of view.
               Enemy enemy = new Enemy(template, template.spawnPattern[spawn + 1], 800.0F + template.getHeight() / 2.0F);
               enemy.dropType = template.spawnPattern[spawn + 2];
               enemy.layer().addActor(enemy);
               // decoration is never hit, so it does not count towards killing them all
               if(enemy.layer() != Assets.enemyLayerB) {
                  ++scene.enemyCount;
               }
            }
         }
      }

   }

   public final void dispose() {
      this.roster.clear();
   }
}
