/*
 * Static factories build every screen's parts the same way: a 480x800 stage, white labels centred
 * in 240x40 boxes, and yellow labels used as buttons. All of them share one lazily made font.
 */
package com.dorbefen.shooter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dorbefen.shooter.Config;

/**
 * The stages, labels and text buttons that the screens and views are built from.
 */
public final class Views {
   /**
    * Created on the first call to style and then shared by every label. Nothing here disposes it.
    */
   private static BitmapFont font;

   private Views() {
   }

   public static Label.LabelStyle style(Color color) {
      if(font == null) {
         font = new BitmapFont();
      }

      return new Label.LabelStyle(font, color);
   }

   public static Stage stage() {
      // Every stage gets the same 480x800 virtual size, so the coordinates used elsewhere all
      // assume that space.
      return new Stage(480.0F, 800.0F, Config.keepAspect);
   }

   /**
    * A label centred on (x, y) in a 240x40 box.
    */
   public static Label label(Stage stage, String text, float x, float y) {
      Label label = new Label(text, style(Color.WHITE));
      label.setAlignment(Align.center);
      // A centre of (240, 600) gives the box from x 120 to 360 and from y 580 to 620.
      label.setBounds(x - 120.0F, y - 20.0F, 240.0F, 40.0F);
      stage.addActor(label);
      return label;
   }

   public static Label button(Stage stage, String text, float x, float y, ClickListener listener) {
      // A button is only a yellow label with a listener. Its hit area is the label's 240x40 box.
      Label button = label(stage, text, x, y);
      button.setColor(Color.YELLOW);
      button.addListener(listener);
      return button;
   }
}
