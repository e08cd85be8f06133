/*
 * Shows floating text over the play on a 480 by 800 stage of its own. Each message key is looked
 * up in the loaded properties and falls back to the key itself, so a missing file or key still
 * shows something. Each label rises, fades and then removes itself. update() must run every frame
 * to act and draw the stage.
 */
package com.dorbefen.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorbefen.shooter.ui.Views;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Short-lived messages over the play. The text of each key comes from data/messages.properties.
 */
public final class Messenger {
   private final Stage stage;
   private final Properties texts = new Properties();

   public Messenger(boolean keepAspect, GameScene scene) {
      this.stage = new Stage(480.0F, 800.0F, keepAspect);
      try {
         InputStream input = Gdx.files.internal(Assets.dataDir + "messages.properties").read();
         // Properties.load from a stream reads the file as ISO 8859-1, so any other characters
         // need unicode escapes.
         this.texts.load(input);
         input.close();
      } catch (IOException exception) {
         exception.printStackTrace();
      }

   }

   public final void showMessage(String key) {
      this.showMessage(key, 240.0F, 560.0F);
   }

   public final void showMessage(String key, float x, float y) {
      this.show(this.texts.getProperty(key, key), x, y);
   }

   /**
    * The key's text is the format the value is drawn in.
    */
   public final void showMessage(String key, int value, float x, float y) {
      // With combo=COMBO %d and value 5 this shows COMBO 5; a missing key shows just 5.
      this.show(String.format(this.texts.getProperty(key, "%d"), value), x, y);
   }

   private void show(String text, float x, float y) {
      Label label = Views.label(this.stage, text, x, y);
      label.setColor(Color.ORANGE);
      label.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0.0F, 60.0F, 1.5F), Actions.fadeOut(1.5F)), Actions.removeActor()));
   }

   public final void update() {
      this.stage.act(Gdx.graphics.getDeltaTime());
      this.stage.draw();
   }

   public final void dispose() {
      this.stage.dispose();
   }
}
