/*
 * Pickups come in two forms. Templates load from the atlas into Assets.itemTypes, and create
 * copies one of them to a position in play. Once per frame, update moves a live pickup either
 * downward or toward the player's position, depending on the player's magnet flag. It clears its
 * own alive flag once it leaves the screen.
 */
package com.dorbefen.shooter.sprites.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dorbefen.shooter.Assets;
import com.dorbefen.shooter.GameScene;
import com.dorbefen.shooter.sprites.SpriteActor;

/**
 * A pickup: type 0 weapon, 1 bomb, 2 score bomb, 3 time bomb, 4 small score, 5 magnet, 6 shield,
 * 7 200 points, 8 100 points.
 */
public final class Item extends SpriteActor {
   public int type;
   // the rank of its template among the templates of its type
   public int variant;
   public String soundName;

   public Item(String directory, TextureAtlas atlas, String name) {
      super(directory, atlas, name);
   }

   private Item(TextureRegion region, float x, float y) {
      super(region, x, y);
   }

   public static Item create(int templateIndex, float x, float y) {
      Item template = Assets.itemTypes[templateIndex];
      // Only the region, type and sound are copied from the template. Variant is recomputed below.
      Item item = new Item(template.region, x, y);
      item.type = template.type;
      item.soundName = template.soundName;
      // Variant counts the earlier templates that share this type. For types [0, 4, 0], index 2
      // gets variant 1.
      for(int index = 0; index < templateIndex; ++index) {
         if(Assets.itemTypes[index].type == item.type) {
            ++item.variant;
         }
      }

      return item;
   }

   /**
    * Falls, or flies to the player while the player has the magnet.
    */
   public final void update(GameScene scene) {
      if(scene.player.magnet) {
         float dx = scene.player.getX() - this.getX();
         float dy = scene.player.getY() - this.getY();
         // Flooring the distance at 8 makes each step at most 8 units long. A pickup closer than
         // that lands exactly on the player instead of overshooting.
         float distance = Math.max((float)Math.sqrt(dx * dx + dy * dy), 8.0F);
         this.translate(dx * 8.0F / distance, dy * 8.0F / distance);
      } else {
         this.translate(0.0F, -2.0F);
      }

      if(this.offScreen()) {
         this.alive = false;
      }

   }
}
